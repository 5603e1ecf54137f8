/*
 * Holds the seven option values as public ints. One constructor parses the stored line field by
 * field, the other takes the values directly, and toString writes them back in the same order.
 * getMode reads no field and always returns 1.
 */
package unnamed;

/**
 * The seven options, stored as one '|'-separated line in the order
 * iMode|speed|language|ringtone|keyboardSetting|idDisplay|vibrate, for example "1|800|0|0|0|0|0".
 * toString writes the same order, so the two round-trip.
 */
public final class FeatureFlags {

    public int iMode;
    public int keyboardSetting;
    public int ringtone;
    public int language;
    public int speed;
    public int vibrate;
    public int idDisplay;

    public static int getMode() {
        return 1;
    }

    /**
     * A missing '|' makes indexOf return -1 and substring throw. A non-numeric field throws
     * NumberFormatException. The last field runs to the end of the line.
     */
    public FeatureFlags(String line) {
        // Each step looks for the next '|' from last and parses the text before it. For
        // "1|800|0|0|0|0|0" the first '|' is at 1, giving iMode 1. The search from 2 then finds
        // '|' at 5, giving speed from "800".
        int pipePosition = line.indexOf("|");
        iMode = Integer.parseInt(line.substring(0, pipePosition));
        int last = pipePosition + 1;
        pipePosition = line.indexOf("|", last);
        speed = Integer.parseInt(line.substring(last, pipePosition));
        last = pipePosition + 1;

        pipePosition = line.indexOf("|", last);
        language = Integer.parseInt(line.substring(last, pipePosition));
        last = pipePosition + 1;

        pipePosition = line.indexOf("|", last);
        ringtone = Integer.parseInt(line.substring(last, pipePosition));
        last = pipePosition + 1;

        pipePosition = line.indexOf("|", last);
        keyboardSetting = Integer.parseInt(line.substring(last, pipePosition));
        last = pipePosition + 1;

        pipePosition = line.indexOf("|", last);
        idDisplay = Integer.parseInt(line.substring(last, pipePosition));
        last = pipePosition + 1;

        // No delimiter is searched for here, so an extra trailing field such as "0|x" reaches
        // parseInt and throws.
        vibrate = Integer.parseInt(line.substring(last, line.length()));
    }

    /**
     * The parameters come in the stored order, even though the fields are assigned in another
     * order.
     */
    public FeatureFlags(int iMode, int speed, int language, int ringtone, int keyboardSetting, int idDisplay, int vibrate) {
        this.iMode = iMode;
        this.speed = speed;
        this.language = language;
        this.keyboardSetting = keyboardSetting;
        this.ringtone = ringtone;
        this.vibrate = vibrate;
        this.idDisplay = idDisplay;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        String delimiter = "|";

        buffer.append(iMode);
        buffer.append(delimiter);

        buffer.append(speed);
        buffer.append(delimiter);

        buffer.append(language);
        buffer.append(delimiter);

        buffer.append(ringtone);
        buffer.append(delimiter);

        buffer.append(keyboardSetting);
        buffer.append(delimiter);

        buffer.append(idDisplay);
        buffer.append(delimiter);

        // No '|' follows the last value, because the parser reads vibrate up to the end of the
        // line.
        buffer.append(vibrate);
        return buffer.toString();
    }
}
