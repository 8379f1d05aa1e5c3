package lib.avatar.color;

/**
 * Avatar colours: the same key always gets the same colour of the palette.
 */
public class AvatarStyle {
    public static final AvatarStyle DEFAULT = new AvatarStyle(new int[]{
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6, 0xff4fc3f7,
            0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65, 0xffa1887f, 0xff90a4ae});

    public final int[] colors;

    public AvatarStyle(int[] colors) {
        this.colors = colors;
    }

    public int colorFor(Object key) {
        return colors[Math.abs(String.valueOf(key).hashCode() % colors.length)];
    }
}
