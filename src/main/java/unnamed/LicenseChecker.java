/*
 * Decides whether a stored activation key matches a serial tied to the device. The constructor
 * reads the activation key from record store "rSerial" and a saved serial from "rSEC". When both
 * are present, verifyKey compares a value decoded from the activation key with one derived from
 * the serial. When the serial is missing, one is derived from a device identifier and saved, and
 * the result is left invalid. The outcome is exposed through valid and activationKey, and the
 * caller's shift, useSerial and mode steer the comparison.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.bluetooth.LocalDevice;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public final class LicenseChecker {

    /**
     * Holds the key read from storage; verifyKey replaces it with its argument when that argument
     * matches.
     */
    public String activationKey;
    /**
     * verifyKey clears this first and sets it only on a match; every failing constructor path sets
     * it false.
     */
    public boolean valid;
    /**
     * Right shift applied to the unshifted serial number before it is compared with the decoded
     * timestamp.
     */
    private int shift;
    /**
     * When true, only the three-digit code from the activation key is compared; when false, full
     * timestamps are compared.
     */
    private boolean useSerial;
    private String serialKey;
    /**
     * Written as a side effect of decodeExpiry, which verifyKey calls before it reads this field.
     */
    private int expiryCode = 0;

    /**
     * Compared with the mode code inside the activation key; a 0 on either side makes the key's
     * own date count.
     */
    private int mode = 0;


    public LicenseChecker(
            int shift,
            boolean useSerial,
            int mode) {


        this.shift = shift;
        this.useSerial = useSerial;
        this.mode = mode;

        activationKey = readSerial();

        serialKey = readSavedKey();

        StringBuffer _key = new StringBuffer();

        try {
            // A saved key with separators is only accepted if it equals the device IMEI
            if (serialKey.indexOf("-") > -1) {
                String imei = readImei(false);

                if (!imei.equals(serialKey)) {
                    // A mismatch turns the serial into the literal "111" instead of the
                    // identifier.
                    _key.append("111");
                }
                else 
                    _key.append(removeSeparator(serialKey, "-"));

                serialKey = _key.toString();
            }



            // Verification is attempted only when both the activation key and the serial are
            // non-empty.
            if (!activationKey.equals("") && !serialKey.equals("")) {
                verifyKey(activationKey);
            } else {
                if (serialKey.equals("")) {
                    // Here no serial is saved yet, so one is taken from the device identifier (or
                    // the Bluetooth address) and stored for later runs.
                    serialKey = readImei(true);

                    saveKey(serialKey);
                }
                valid = false;
            }
        } catch (NullPointerException e) {
            // Reached when, for example, readImei(false) returns null because the property is
            // absent and imei.equals throws; the serial is then re-derived with the Bluetooth
            // fallback.
            serialKey = readImei(true);

            saveKey(serialKey);

            valid = false;
        } catch (Exception e) {
            // Other failures, such as non-digit key parts throwing NumberFormatException in
            // verifyKey, leave the key invalid.
            valid = false;

        }
    }

    public final String getKey() {
        return formatKey(serialKey);
    }

    /**
     * Copies str while skipping each occurrence of separator. Example "12-34-5": appends "12",
     * jumps to index 2, resumes at 3, appends "34", then appends "5", giving "12345". Each jump
     * skips exactly one character after a match.
     */
    private static String removeSeparator(String str, String separator) {
        int length = str.length();
        int pos = 0;

        StringBuffer _new = new StringBuffer();

        for (int i = 0; i < length; i++) {
            int foundIndex = -1;

            foundIndex = str.indexOf(separator, i);

            if (foundIndex > -1) {
                _new.append(str.substring(i, foundIndex));
                i = foundIndex;
            } else {
                _new.append(str.substring(i, length));
                i = length;
            }
        }

        return _new.toString();
    }

    public final void verifyKey(String pKey) {

        valid = false;

        if (!pKey.equals("")) {
            // The formatted serial is used here, so it must consist of digits for the parse below.
            String _key = getKey();
            String _unshiftedKey = unshiftKey(_key);
            // Must run before the useSerial branch, because it fills expiryCode.
            String _dateStr = decodeExpiry(pKey);


            // Turns the serial into a number that is compared with the key's decoded milliseconds
            // when useSerial is false.
            long timeStamp = Long.parseLong(_unshiftedKey) >> shift;

            if (useSerial) {
                // Compares the code taken from the activation key with digits 10 to 12 of the
                // formatted serial.
                if (expiryCode == extractDayCode(_key)) {
                    activationKey = pKey;
                    valid = true;

                }

            } else {
                if (_dateStr.equals(Long.toString(timeStamp))) {
                    activationKey = pKey;
                    valid = true;

                }
            }

        }

    }

    /**
     * Needs a key of at least 13 characters; the three digits at positions 10 to 12 are read as an
     * int.
     */
    private static int extractDayCode(String key) {
        return Integer.parseInt(key.substring(10, 13));
    }

    /**
     * The digit at index 8 is removed and used as the shift. Example "1000000020": shift 2,
     * remaining "100000000", and 100000000 >> 2 gives "25000000".
     */
    private static String unshiftKey(String key) {
        StringBuffer _keyBuffer = null;
        String _key = null;
        String _unshiftedKey = null;
        int _shift = 0;

        _keyBuffer = new StringBuffer(key);

        // The digit at index 8 holds the shift amount
        _shift = Integer.parseInt(String.valueOf(_keyBuffer.charAt(8)));

        _keyBuffer.deleteCharAt(8);

        _key = _keyBuffer.toString();

        _unshiftedKey = Long.toString(Long.parseLong(_key) >> _shift);

        return _unshiftedKey;
    }

    /**
     * Prepends zeros up to length, so "42" with 6 gives "000042"; longer strings come back
     * unchanged.
     */
    private static String padLeft(String str, int length) {
        int _strLen = str.length();
        StringBuffer _genStrBuffer = new StringBuffer();

        if (_strLen < length) {
            int _genStrCount = length - _strLen;

            for (int i = 0; i < _genStrCount; i++) {
                _genStrBuffer.append("0");
            }
        }

        _genStrBuffer.append(str);

        return _genStrBuffer.toString();
    }

    /**
     * Needs a key of at least 25 characters. Characters 18 to 24 hold codes; characters 0 to 17
     * hold a shifted date. Returns epoch milliseconds as a decimal string.
     */
    private String decodeExpiry(String pKey) {
        StringBuffer _keyBuffer = null;
        Calendar _calendar = Calendar.getInstance();
        int _shield = 0;
        int _shield_i = 0;
        String _shieldStr = null;
        Date _set = null;
        String _datePart = null;
        String _dateStr = null;

        _shield_i = Integer.parseInt(pKey.substring(18, 25));

        // Example: "1234565" >> 3 is 154320, so the mode code becomes "1"+"20" = 120 and
        // expiryCode becomes 543.
        _shield_i = _shield_i >> 3;

        _shieldStr = String.valueOf(_shield_i);

        _shieldStr = padLeft(_shieldStr, 6);

        _datePart = _shieldStr.substring(0, 1);

        _shield_i = Integer.parseInt(_datePart + _shieldStr.substring(4, 6));

        expiryCode = Integer.parseInt(_shieldStr.substring(1, 4));

        _keyBuffer = new StringBuffer();

        _keyBuffer.append(pKey.substring(0, 18));

        // Within the first 18 characters, the digit at index 12 is the shift; the other 17 digits
        // are the shifted value.
        _shield = Integer.parseInt(String.valueOf(_keyBuffer.charAt(12)));

        _keyBuffer.deleteCharAt(12);

        _dateStr = Long.toString(Long.parseLong(_keyBuffer.toString()) >> _shield);

        _keyBuffer.delete(0, _keyBuffer.length());

        // The year digits are scattered: positions 0, 15, 16 and 1 of the unshifted string, so it
        // needs at least 17 digits.
        _keyBuffer.append(_dateStr.substring(0, 1));
        _keyBuffer.append(_dateStr.substring(15, 16));
        _keyBuffer.append(_dateStr.substring(16, 17));
        _keyBuffer.append(_dateStr.substring(1, 2));

        int _year = Integer.parseInt(_keyBuffer.toString());
        int _minutes = Integer.parseInt(_dateStr.substring(2, 4));
        int _hours = Integer.parseInt(_dateStr.substring(4, 6));
        int _milliseconds = Integer.parseInt(_dateStr.substring(6, 9));
        int _day = Integer.parseInt(_dateStr.substring(9, 11));
        // Goes to Calendar.MONTH unchanged, which that API reads as zero-based, with 0 for
        // January.
        int _month = Integer.parseInt(_dateStr.substring(11, 13));
        int _seconds = Integer.parseInt(_dateStr.substring(13, 15));

        _calendar.setTimeZone(TimeZone.getTimeZone("GMT"));


        // When both the key and this instance carry non-zero, different mode codes, the current
        // time is used instead of the decoded date.
        if (_shield_i != mode &&
                _shield_i != 0 && mode != 0) {
            _set = _calendar.getTime();
        } else {
            _calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
            _calendar.set(Calendar.YEAR, _year);
            _calendar.set(Calendar.MONTH, _month);
            _calendar.set(Calendar.DAY_OF_MONTH, _day);
            _calendar.set(Calendar.HOUR_OF_DAY, _hours);
            _calendar.set(Calendar.MINUTE, _minutes);
            _calendar.set(Calendar.SECOND, _seconds);
            _calendar.set(Calendar.MILLISECOND, _milliseconds);

            _set = _calendar.getTime();
        }

        return Long.toString(_set.getTime());
    }

    /**
     * Reads the newest record, whose ID is getNextRecordID() - 1. Returns "" on any failure,
     * including an empty store.
     */
    private static String readSerial() {
        RecordStore file = null;
        String _serial = "";

        try {
            file = RecordStore.openRecordStore("rSerial", true);
            _serial = new String(file.getRecord(file.getNextRecordID() - 1));

        } catch (Exception ex) {
        } finally {
            try {
                // When opening failed, file is null and the resulting exception is ignored here.
                file.closeRecordStore();
            } catch (Exception ex) {
            }
        }

        return _serial;
    }

    /**
     * Same pattern as readSerial, but for the "rSEC" store; it returns "" when nothing can be
     * read.
     */
    private static String readSavedKey() {
        RecordStore rs = null;
        String key = "";

        try {
            rs = RecordStore.openRecordStore("rSEC", true);
            key = new String(rs.getRecord(rs.getNextRecordID() - 1));
        } catch (Exception e) {
        } finally {
            try {
                rs.closeRecordStore();
            } catch (Exception ex) {
            }
        }

        return key;
    }

    /**
     * Keeps one record by deleting the newest one (no error when there is none) before adding
     * pKey's bytes in the platform's default encoding. Any failure is dropped silently.
     */
    private static void saveKey(String pKey) {
        RecordStore rs = null;

        byte[] data = pKey.getBytes();

        try {

            rs = RecordStore.openRecordStore("rSEC", true);

            try {
                rs.deleteRecord(rs.getNextRecordID() - 1);
            } catch (InvalidRecordIDException e) {
            }

            rs.addRecord(data, 0, data.length);

        } catch (Exception e) {
        } finally {

            try {
                rs.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Opens without creating the store, so nothing is written unless "rSerial" already exists;
     * readSerial, run in the constructor, creates it.
     */
    public static void saveSerial(String serial) {
        RecordStore rs = null;

        byte[] data = serial.getBytes();

        try {

            rs = RecordStore.openRecordStore("rSerial", false);

            try {
                rs.deleteRecord(rs.getNextRecordID() - 1);
            } catch (InvalidRecordIDException e) {
            }

            rs.addRecord(data, 0, data.length);

        } catch (Exception ex) {
        } finally {

            try {
                rs.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reads a vendor system property and strips everything up to and including "IMEI " or "IMEI";
     * for example, "IMEI 12-34" gives "12-34". When the property is absent, it returns the
     * Bluetooth address if withBT is true, and otherwise null.
     */
    private static String readImei(boolean withBT) {
        String _id = "";
        LocalDevice btDevice = null;

        try {
            _id = System.getProperty("com.sonyericsson.imei");

            if (_id == null) {
                if (withBT) {
                    btDevice = LocalDevice.getLocalDevice();
                    _id = btDevice.getBluetoothAddress();
                }
            } else {
                int _offset = _id.indexOf("IMEI ");

                if (_offset > -1) {
                    _id = _id.substring(_offset + 5);
                } else {
                    _offset = _id.indexOf("IMEI");

                    if (_offset > -1) {
                        _id = _id.substring(_offset + 4);
                    }
                }
            }
        } catch (Exception e) {
            if (withBT) {
                _id = btDevice.getBluetoothAddress();
            }
        }

        return _id;
    }

    /**
     * Produces the digit form of a serial that verifyKey and extractDayCode use.
     */
    private String formatKey(String key) {
        StringBuffer intKey = new StringBuffer();

        int byteValue = 0;
        String strValue = "";
        String strValueRight = "";
        String strValueLeft = "";
        int intValueLeft = 0;
        int intValueRight = 0;

        if (key.length() > 12) {
            // Long keys lose their separators and keep the first 15 characters, so at least 15
            // must remain.
            intKey.append(removeSeparator(key, "-").substring(0, 15));
        } else {
            // Short keys are read as hex byte pairs and expanded to decimal groups
            for (int i = 2; i < 12; i += 2) {
                // Reads the pairs at indexes 2, 4, 6, 8 and 10 (the first pair is skipped), giving
                // five groups of up to three digits.
                byteValue = parseHexByte(key.substring(i, i + 2));

                strValue = String.valueOf(byteValue);

                if (Integer.parseInt(strValue) == 0) {
                    strValue = "000";
                } else {
                    // A single digit d becomes "d0d", so "05" gives "505".
                    if (strValue.length() < 2) {
                        strValue = strValue + "0" + strValue;
                    } else {
                        // A two-digit value gets its digit sum appended, summed again when above
                        // 9. Example "4F" = 79 gives 7+9 = 16, then 1+6 = 7, so the group is
                        // "797". Three-digit values stay as they are.
                        if (strValue.length() < 3) {
                            strValueLeft = strValue.substring(0, 1);
                            strValueRight = strValue.substring(1, 2);

                            intValueLeft = Integer.parseInt(strValueLeft);
                            intValueRight = Integer.parseInt(strValueRight);

                            intValueLeft = intValueLeft + intValueRight;

                            if (intValueLeft > 9) {
                                String sumStr = String.valueOf(intValueLeft);
                                strValueLeft = sumStr.substring(0, 1);
                                strValueRight = sumStr.substring(1, 2);

                                intValueLeft = Integer.parseInt(strValueLeft);
                                intValueRight = Integer.parseInt(strValueRight);

                                intValueLeft = intValueLeft + intValueRight;
                            }

                            strValue = strValue + intValueLeft;
                        }
                    }
                }

                intKey.append(strValue);
            }
        }

        return intKey.toString();
    }

    /**
     * Expects exactly two characters. Digits parse directly and letters go through hexDigitValue,
     * so "4F" gives 4*16 + 15 = 79.
     */
    private int parseHexByte(String byteStr) {
        int result = 0;
        int length = byteStr.length();
        String token = "";
        int[] ary = {0, 0};

        for (int i = 0; i < length; i++) {
            token = byteStr.substring(i, i + 1);

            try {
                ary[i] = Integer.parseInt(token);
            } catch (Exception e) {
                ary[i] = hexDigitValue(token);
            }
        }

        result = (ary[0] * 16) + ary[1];

        return result;
    }

    /**
     * Maps a to f, in either case, to 10 to 15; any other input gives 0.
     */
    private static int hexDigitValue(String letter) {
        int result = 0;

        letter = letter.toLowerCase();

        if (letter.equals("a")) {
            result = 10;
        } else if (letter.equals("b")) {
            result = 11;
        } else if (letter.equals("c")) {
            result = 12;
        } else if (letter.equals("d")) {
            result = 13;
        } else if (letter.equals("e")) {
            result = 14;
        } else if (letter.equals("f")) {
            result = 15;
        }

        return result;
    }
}
