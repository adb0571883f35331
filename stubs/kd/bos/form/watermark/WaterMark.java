// Stand-in for the host platform (kd.bos): a watermark's style; the field defaults are the platform's default watermark.
package kd.bos.form.watermark;

public class WaterMark {

    private int fontSize = 16;
    private String color = "#CCCCCC";

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
