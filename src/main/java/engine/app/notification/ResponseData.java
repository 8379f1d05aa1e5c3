package engine.app.notification;

/** The push server's answer: status "0" with the notification to show in data. */
public class ResponseData {
    public String status;
    public Data data;

    public static class Data {
        public String title;
        public String message;
        public String click_type;
        public String click_value;
    }
}
