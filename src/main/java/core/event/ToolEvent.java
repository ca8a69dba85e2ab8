package core.event;

/** An image view event; width and height are the image's size, data and flag depend on the type. */
public class ToolEvent {
    public interface Listener {
        void onEvent(ToolEvent ev);
    }

    public final int type;
    public final int width;
    public final int height;
    public final Object data;
    public final int flag;

    public ToolEvent(int type, int width, int height, Object data, int flag) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.data = data;
        this.flag = flag;
    }
}
