/*
 * Holds multi-tap input state: a press counter, a cursor that cycles over five positions, a caps
 * flag, and a table of character strings per key. The constructor resets the state and fills the
 * table's entry 13. setState overwrites the state, and advance steps the cursor; both clear the
 * counter only on request.
 */
package unnamed;

public final class MultiTapKeypad {

    public int pressCount;
    public int cursor;
    public boolean capsLock;
    /**
     * Twenty entries. Entries 0 and 10 both start with a space, a newline and '*', and entries 13
     * and 15 are empty until the constructor fills 13.
     */
    private String[] keyLabels =
            {" \n*\u1040",
        "\u101e\u100a\u1041",
        "\u1015\u1019\u1016\u1017\u1042",
        "\u101a\u101f\u1003\u1043",
        "\u1001\u1006\u1012\u1025\u1044",
        "\u101d\u1005\u1010\u1011\u1013\u1045",
        "\u1004\u1014\u100c\u104f\u106b\u1046",
        "\u1021\u1018\u1047",
        "\u101b\u1007\u1002\u1048",
        "\u1000\u101c\u100f\u1049",
        " \n*\u1022",
        "\u104a\u104b.\u0108()?",
        "\u102d\u102e\u1036\u1064",
        "",
        "\u1031\u103b\u107e",
        "",
        "\u102c\u1038\u102b\u106f",
        "\u103d\u103e",
        "\u103c\u1037\u102f\u1030\u103f",
        "\u103a\u1033\u1034"};
    public MultiTapKeypad() {

        String[] EN_KEYS =
        {"", "",
            "\u1078\u1079\u107a\u107c",
            "\u1063",
            "\u1061\u1066\u1075",
            "\u1065\u1076\u1072\u1074",
            "\u1077\u106d",
            "\u107b",
            "\u1062\u1068",
            "\u1060\u1070\u107f"
        };

        String[] RAD_KEYS =
        {" \n0",
            "1",
            "ABC2",
            "DEF3",
            "GHI4",
            "JKL5",
            "MNO6",
            "PQRS7",
            "TUV8",
            "WXYZ9"
        };

        pressCount = 0;
        cursor = 0;
        capsLock = false;

        keyLabels[13] = "\u1039\u1035\u1032";
    }

    /**
     * Overwrites the cursor and the caps flag directly, without a range check; the counter
     * survives unless resetCount is set.
     */
    public final void setState(
            int cursor,
            boolean capsLock,
            boolean resetCount) {

        this.cursor = cursor;

        if (resetCount) {
            pressCount = 0;
        }

        this.capsLock = capsLock;
    }

    /**
     * The test reads the stored caps flag before the argument replaces it. With caps off the
     * cursor runs 0,1,2,3,4,0. With caps on, an odd cursor steps back, so starting from 0 it
     * alternates 0,1,0,1, and starting from 2 it alternates 2,3,2,3.
     */
    public final void advance(boolean capsLock, boolean resetCount) {
        if (this.capsLock &&
                cursor % 2 != 0 &&
                cursor != 4) {
            cursor = (cursor - 1) % 5;
        } else {
            cursor = (cursor + 1) % 5;
        }

        if (resetCount) {
            pressCount = 0;
        }

        this.capsLock = capsLock;
    }
}
