// Stand-in of Minecraft 1.16.5 (stubs/): a position or direction.
package net.minecraft.util.math.vector;

public class Vector3d {
	public final double field_72450_a, field_72448_b, field_72449_c;

	public Vector3d(double x, double y, double z) {
		field_72450_a = x;
		field_72448_b = y;
		field_72449_c = z;
	}

	/** subtract(other). */
	public Vector3d func_178788_d(Vector3d o) {
		return new Vector3d(field_72450_a - o.field_72450_a, field_72448_b - o.field_72448_b, field_72449_c - o.field_72449_c);
	}

	/** scale(factor). */
	public Vector3d func_186678_a(double f) {
		return new Vector3d(field_72450_a * f, field_72448_b * f, field_72449_c * f);
	}

	@Override
	public String toString() {
		// Minecraft prints (1.0, 2.0, 3.0); this gives 1.0 2.0 3.0.
		return field_72450_a + " " + field_72448_b + " " + field_72449_c;
	}
}
