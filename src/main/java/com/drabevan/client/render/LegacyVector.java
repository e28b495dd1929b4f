package com.drabevan.client.render;

/**
 * Mutable three-float vector with unit-axis constants, used to build Rotation values for
 * LegacyPose.mulPose.
 */
public final class LegacyVector {
	public static final LegacyVector XP = new LegacyVector(1, 0, 0);
	public static final LegacyVector YP = new LegacyVector(0, 1, 0);
	public static final LegacyVector ZP = new LegacyVector(0, 0, 1);
	private float x, y, z;

	public LegacyVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float x() {
		return x;
	}

	public float y() {
		return y;
	}

	public float z() {
		return z;
	}

	public void normalize() {
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		// Lengths at or below 1e-9 leave the vector unchanged instead of dividing by nearly zero.
		if (length > 1.0e-9) {
			x /= length;
			y /= length;
			z /= length;
		}
	}

	public Rotation rotation(float radians) {
		// Converts to degrees first, so rotation((float) Math.PI) gives 180 degrees.
		return rotationDegrees((float) Math.toDegrees(radians));
	}

	public Rotation rotationDegrees(float degrees) {
		// The components are copied at this moment, so a later normalize does not change an
		// existing Rotation; the axis is used as it stands.
		return new Rotation(degrees, x, y, z);
	}

	public static final class Rotation {
		final float degrees, x, y, z;

		Rotation(float degrees, float x, float y, float z) {
			this.degrees = degrees;
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}
}
