/*
 * Holds three double coordinates and has only a private constructor.
 */
package app.table;

final class Vector3D {
	
	double x, y, z;
	
	private Vector3D() {
		
	}
	
}
