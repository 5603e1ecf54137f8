package unnamed;

/**
 * Seven ints stored as one '|'-separated line in the order
 * rowId|startX|startY|endX|endY|mode|param, for example "3|10|20|30|40|1|0". toString writes the
 * same order, so the two round-trip.
 */
public final class PipeRecord {

    public int rowId;
    public int endY;
    public int endX;
    public int startY;
    public int startX;
    public int param;
    public int mode;

    public static int getFormatVersion() {
        return 1;
    }

    /**
     * A missing '|' makes indexOf return -1 and substring throw. A non-numeric field throws
     * NumberFormatException. The last field runs to the end of the line.
     */
    public PipeRecord(String line) {
        int pipePosition = line.indexOf("|");
        rowId = Integer.parseInt(line.substring(0, pipePosition));
        int last = pipePosition + 1;
        pipePosition = line.indexOf("|", last);
        startX = Integer.parseInt(line.substring(last, pipePosition));
        last = pipePosition + 1;

        pipePosition = line.indexOf("|", last);
        startY = Integer.parseInt(line.substring(last, pipePosition));
        last = pipePosition + 1;

        pipePosition = line.indexOf("|", last);
        endX = Integer.parseInt(line.substring(last, pipePosition));
        last = pipePosition + 1;

        pipePosition = line.indexOf("|", last);
        endY = Integer.parseInt(line.substring(last, pipePosition));
        last = pipePosition + 1;

        pipePosition = line.indexOf("|", last);
        mode = Integer.parseInt(line.substring(last, pipePosition));
        last = pipePosition + 1;

        param = Integer.parseInt(line.substring(last, line.length()));
    }

    public PipeRecord(int rowId, int startX, int startY, int endX, int endY, int mode, int param) {
        this.rowId = rowId;
        this.startX = startX;
        this.startY = startY;
        this.endY = endY;
        this.endX = endX;
        this.param = param;
        this.mode = mode;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        String delimiter = "|";

        buffer.append(rowId);
        buffer.append(delimiter);

        buffer.append(startX);
        buffer.append(delimiter);

        buffer.append(startY);
        buffer.append(delimiter);

        buffer.append(endX);
        buffer.append(delimiter);

        buffer.append(endY);
        buffer.append(delimiter);

        buffer.append(mode);
        buffer.append(delimiter);

        buffer.append(param);
        return buffer.toString();
    }
}
