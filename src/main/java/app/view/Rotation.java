package app.view;

public enum Rotation {
    NORMAL(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    public final int degrees;

    /**
     * Anything but 0, 90, 180 or 270 falls back to NORMAL. -90 and 360 are not normalized.
     */
    public static Rotation fromDegrees(int degrees) {
        for (Rotation r : values())
            if (degrees == r.degrees) return r;
        return NORMAL;
    }

    Rotation(int d) {
        degrees = d;
    }
}
