package app.nativead;

public class LongTextLogger {

    /**
     * Teilt einen langen String in 1000er Blöcke auf und gibt den letzten Block zurück.
     *
     * @param veryLongString Der lange String, welcher aufgeteilt werden soll
     */
    public static String lastChunk(String veryLongString) {

        String s = null;
        // Runs length/1000 + 1 times: 2500 chars return the last 500; exactly 2000 chars or an
        // empty string return "".
        for (int i = 0; i <= veryLongString.length() / 1000; i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000;
            end = end > veryLongString.length() ? veryLongString.length() : end;
            s = veryLongString.substring(start, end);
            String logLine = "Hello getLongPrint engine data " + veryLongString.substring(start, end);
        }
        return s;
    }
}
