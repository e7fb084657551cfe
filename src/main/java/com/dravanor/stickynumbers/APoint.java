/*
 * Holds a mutable integer x, y pair; concat builds a new array with all of A's points followed by
 * all of B's.
 */
package com.dravanor.stickynumbers;

public class APoint {
	
	public int x;
	public int y;
	
	public APoint(int x,int y) {
		this.x = x;
		this.y = y;
	}
	
	public static APoint[] concat(APoint[] A, APoint[] B) {
		   int aLen = A.length;
		   int bLen = B.length;
		   APoint[] C= new APoint[aLen+bLen];
		   for(int i=0;i<=aLen-1;i++) {C[i]=A[i];}
		   for(int i=0;i<=bLen-1;i++) {C[i+aLen]=B[i];}
		   return C;
		}
}
