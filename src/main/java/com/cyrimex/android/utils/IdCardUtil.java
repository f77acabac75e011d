package com.cyrimex.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-character resident identity number (GB 11643-1999): 17 digits, a real birth date
 * (yyyyMMdd from the 7th character) and the ISO 7064 MOD 11-2 check character, "X" for 10.
 */
public class IdCardUtil {
    private static final int[] kWeights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String kCheckChars = "10X98765432";
    private final String idCard;

    public IdCardUtil(String idCard) {
        this.idCard = idCard.trim().toUpperCase(Locale.US);
    }

    /**
     * 0 valid, 1 wrong length or characters, 2 no such birth date, 3 wrong check character.
     */
    public int isCorrect() {
        if (!idCard.matches("\\d{17}[\\dX]")) {
            return 1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            if (birth.after(new Date())) {
                return 2;
            }
        } catch (ParseException e) {
            return 2;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * kWeights[i];
        }
        return kCheckChars.charAt(sum % 11) == idCard.charAt(17) ? 0 : 3;
    }
}
