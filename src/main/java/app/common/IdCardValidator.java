/*
 * Checks a 15- or 18-character resident ID number and returns a result text rather than a boolean,
 * with every returned text and every table entry produced by Base64DecryptUtils or HexDecryptUtils
 * at call time. validateIdCard first reduces the input to a 17-character body. It then runs
 * isIdBodyFormat, isBirthDateFormat, an age test, month and day range tests, a getProvinceCodes
 * lookup and a weighted checksum, and returns at the first check that fails. No state is kept
 * between calls, and the tables are rebuilt on each call.
 */
package app.common;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * 身份证号码校验，支持15位和18位号码，返回校验结果对应的文本
 */
public class IdCardValidator {
    /**
     * Compiles the decrypted pattern on every call and requires the whole string to match. A null
     * argument throws NullPointerException from the matcher. validateIdCard calls it with year,
     * month and day joined by decrypted separators.
     */
    public static boolean isBirthDateFormat(String birthDate) {
        String regex = Base64DecryptUtils.decrypt(new byte[]{}, 224);
        Pattern p = Pattern.compile(regex);
        return p.matcher(birthDate).matches();
    }

    public static String validateIdCard(String idCard) {
        // 校验码表，按加权和模11的余数取值
        String[] verifyCode = new String[]{HexDecryptUtils.decrypt(new byte[]{}, 162),
                HexDecryptUtils.decrypt(new byte[]{}, 8),
                HexDecryptUtils.decrypt(new byte[]{}, 0),
                Base64DecryptUtils.decrypt(new byte[]{}, 160),
                HexDecryptUtils.decrypt(new byte[]{}, 96),
                Base64DecryptUtils.decrypt(new byte[]{}, 210),
                HexDecryptUtils.decrypt(new byte[]{}, 200),
                HexDecryptUtils.decrypt(new byte[]{}, 101),
                HexDecryptUtils.decrypt(new byte[]{}, 143),
                Base64DecryptUtils.decrypt(new byte[]{}, 239),
                HexDecryptUtils.decrypt(new byte[]{}, 180)};
        // 前17位对应的加权因子
        String[] weightFactor = new String[]{Base64DecryptUtils.decrypt(new byte[]{}, 228),
                Base64DecryptUtils.decrypt(new byte[]{}, 208),
                Base64DecryptUtils.decrypt(new byte[]{}, 119),
                HexDecryptUtils.decrypt(new byte[]{}, 219),
                Base64DecryptUtils.decrypt(new byte[]{}, 30),
                Base64DecryptUtils.decrypt(new byte[]{}, 134),
                Base64DecryptUtils.decrypt(new byte[]{}, 2),
                Base64DecryptUtils.decrypt(new byte[]{}, 30),
                HexDecryptUtils.decrypt(new byte[]{}, 20),
                Base64DecryptUtils.decrypt(new byte[]{}, 17),
                Base64DecryptUtils.decrypt(new byte[]{}, 83),
                HexDecryptUtils.decrypt(new byte[]{}, 239),
                Base64DecryptUtils.decrypt(new byte[]{}, 237),
                HexDecryptUtils.decrypt(new byte[]{}, 52),
                Base64DecryptUtils.decrypt(new byte[]{}, 72),
                HexDecryptUtils.decrypt(new byte[]{}, 244),
                HexDecryptUtils.decrypt(new byte[]{}, 46)};

        // The try covers every step. A null input, a table entry that does not parse as an
        // integer, or a date that cannot be parsed therefore ends in the catch branch instead of
        // propagating to the caller.
        try{
            // Only lengths 15 and 18 go on. For example, a 16-character input returns here before
            // any format check.
            if (idCard.length() != 15 && idCard.length() != 18) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 245);
            }

            // idCardWith17 holds the body that all later checks read. An 18-character input drops
            // its final check character. A 15-character input gets a decrypted insert spliced
            // after its first six characters, followed by its last nine.
            String idCardWith17 = "";
            if (idCard.length() == 18) {
                idCardWith17 = idCard.substring(0, 17);
            } else if (idCard.length() == 15) {
                idCardWith17 = idCard.substring(0, 6) + Base64DecryptUtils.decrypt(new byte[]{}, 2)
                        + idCard.substring(6, 15);
            }

            // 校验17位数字
            if (!isIdBodyFormat(idCardWith17)) {
                // The body format must pass first, because the substring and parseInt steps below
                // rely on the body's layout.
                return HexDecryptUtils.decrypt(new byte[]{}, 251);
            }

            // 校验出生日期
            String year = idCardWith17.substring(6, 10);
            // Month and day come from positions 10-12 and 12-14 of the body, after the year at
            // 6-10. For 15-character input these positions are only right because of the splice
            // above.
            String month = idCardWith17.substring(10, 12);
            String day = idCardWith17.substring(12, 14);
            // This test only checks the shape of the date string. The numeric ranges for month and
            // day are checked separately further down.
            if (!isBirthDateFormat(year + Base64DecryptUtils.decrypt(new byte[]{}, 198) + month
                    + HexDecryptUtils.decrypt(new byte[]{}, 123) + day)) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 166);
            }

            // Rejects a birth year more than 150 years before the current year, for example a
            // difference of 151. It also rejects a parsed birth date later than now, where the
            // millisecond difference is negative.
            GregorianCalendar currentDateCalendar = new GregorianCalendar();
            // The pattern for yearFormat comes from decrypt, and the date string joins year, month
            // and day with decrypted separators. A ParseException from parse falls to the catch
            // branch.
            SimpleDateFormat yearFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 245));
            if (currentDateCalendar.get(Calendar.YEAR) - Integer.parseInt(year) > 150
                    || (currentDateCalendar.getTime().getTime() - yearFormat.parse(year
                    + HexDecryptUtils.decrypt(new byte[]{}, 96) + month
                    + HexDecryptUtils.decrypt(new byte[]{}, 154) + day).getTime()) < 0) {
                return HexDecryptUtils.decrypt(new byte[]{}, 32);
            }

            // 校验月份
            if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
                // Month must be 1 to 12, so "00" or "13" returns here.
                return HexDecryptUtils.decrypt(new byte[]{}, 160);
            }

            // 校验日期
            if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
                // Day must be 1 to 31, and the bound does not depend on the month.
                return HexDecryptUtils.decrypt(new byte[]{}, 24);
            }

            // 校验前两位地区码
            Hashtable codeAndCity = getProvinceCodes();
            // The first two characters of the original input equal the first two of the body for
            // both lengths. They must be a key in the table built for this call, and only the
            // key's presence matters, not its value.
            if (codeAndCity.get(idCard.substring(0, 2)) == null) {
                return HexDecryptUtils.decrypt(new byte[]{}, 59);
            }

            // 校验末位校验码
            int totalSum = 0;
            // Adds each body digit times its weight at the same index. Every weightFactor entry
            // must parse as an integer, otherwise the catch branch returns.
            for (int i = 0; i < 17; i++) {
                String tempCharAt = String.valueOf(idCardWith17.charAt(i));
                totalSum = totalSum + Integer.parseInt(tempCharAt) * Integer.parseInt(weightFactor[i]);
            }
            // The remainder is 0 to 10 and indexes the 11-entry verifyCode. For example, a total
            // of 123 gives 123 % 11 = 2, which selects verifyCode[2].
            int temp = totalSum % 11;
            String verify = verifyCode[temp];

            // Appending the check character rebuilds the full expected number. Only 18-character
            // input is compared against it, so a 15-character input that passes the earlier checks
            // reaches success without a checksum comparison.
            idCardWith17 += verify;
            // The comparison uses equals, so the case of the final character must match exactly.
            if (idCard.length() == 18 && !idCardWith17.equals(idCard)) {
                return HexDecryptUtils.decrypt(new byte[]{}, 149);
            }
        }catch(Exception e){
            // Prints the stack trace, then returns text made from the same decrypt arguments as
            // the birth-date format failure. Callers therefore see the same result for both cases.
            e.printStackTrace();
            return Base64DecryptUtils.decrypt(new byte[]{}, 166);
        }

        // Reached only after every applicable check has passed.
        return Base64DecryptUtils.decrypt(new byte[]{}, 155);
    }

    /**
     * 获取地区代码表
     */
    public static Hashtable getProvinceCodes() {
        // A new table is built on every call. Since the lookup uses a two-character substring,
        // only keys of exactly two characters can ever match. A later put with an equal key
        // replaces the earlier value.
        Hashtable<String,String> provinceCodes = new Hashtable<>();
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 255),
                Base64DecryptUtils.decrypt(new byte[]{}, 56));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 36),
                HexDecryptUtils.decrypt(new byte[]{}, 63));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 47),
                Base64DecryptUtils.decrypt(new byte[]{}, 243));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 63),
                Base64DecryptUtils.decrypt(new byte[]{}, 253));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 102),
                Base64DecryptUtils.decrypt(new byte[]{}, 143));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                Base64DecryptUtils.decrypt(new byte[]{}, 70));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 233),
                HexDecryptUtils.decrypt(new byte[]{}, 108));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 221),
                HexDecryptUtils.decrypt(new byte[]{}, 168));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 170),
                Base64DecryptUtils.decrypt(new byte[]{}, 249));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                HexDecryptUtils.decrypt(new byte[]{}, 157));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 181),
                HexDecryptUtils.decrypt(new byte[]{}, 27));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 248),
                HexDecryptUtils.decrypt(new byte[]{}, 232));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 82),
                HexDecryptUtils.decrypt(new byte[]{}, 235));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 59),
                HexDecryptUtils.decrypt(new byte[]{}, 131));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                Base64DecryptUtils.decrypt(new byte[]{}, 0));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                Base64DecryptUtils.decrypt(new byte[]{}, 251));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 223),
                Base64DecryptUtils.decrypt(new byte[]{}, 51));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 133),
                Base64DecryptUtils.decrypt(new byte[]{}, 202));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 158),
                Base64DecryptUtils.decrypt(new byte[]{}, 168));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 126),
                HexDecryptUtils.decrypt(new byte[]{}, 46));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 17),
                Base64DecryptUtils.decrypt(new byte[]{}, 220));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 228),
                Base64DecryptUtils.decrypt(new byte[]{}, 209));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 204),
                HexDecryptUtils.decrypt(new byte[]{}, 112));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 46),
                Base64DecryptUtils.decrypt(new byte[]{}, 61));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 203),
                HexDecryptUtils.decrypt(new byte[]{}, 247));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 197),
                HexDecryptUtils.decrypt(new byte[]{}, 72));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 2),
                HexDecryptUtils.decrypt(new byte[]{}, 59));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 16),
                Base64DecryptUtils.decrypt(new byte[]{}, 74));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 216),
                HexDecryptUtils.decrypt(new byte[]{}, 167));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 46),
                HexDecryptUtils.decrypt(new byte[]{}, 161));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                Base64DecryptUtils.decrypt(new byte[]{}, 67));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                Base64DecryptUtils.decrypt(new byte[]{}, 13));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                Base64DecryptUtils.decrypt(new byte[]{}, 70));
        provinceCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 16),
                Base64DecryptUtils.decrypt(new byte[]{}, 147));
        provinceCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 234),
                HexDecryptUtils.decrypt(new byte[]{}, 25));
        // Returned as a raw Hashtable, so callers get untyped keys and values.
        return provinceCodes;
    }

    /**
     * 校验身份证体是否符合格式
     */
    public static boolean isIdBodyFormat(String idBody) {
        // Compiles the decrypted pattern on each call and requires a whole-string match rather
        // than a partial find. A null body throws NullPointerException.
        String regex = Base64DecryptUtils.decrypt(new byte[]{}, 101);
        Pattern p = Pattern.compile(regex);
        if (p.matcher(idBody).matches()) {
            return true;
        }
        return false;
    }
}
