/*
 * Stateless helpers that turn raw values into display text and yes/no checks for chat, posts,
 * members and links. They cover time labels, type labels, counts, prices, URL query parameters and
 * input validation. Each method reads only its arguments, the current clock and the default locale
 * or time zone, so they share no state and can be called in any order. Several parameters, such as
 * the value arrays and timestamps, do not affect any result.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * Line breaks become spaces, then the text is trimmed and cut to 13 characters plus a suffix;
     * a 20-character preview keeps its first 13 characters, while a 13-character one is returned
     * unchanged. Null gives an empty string.
     */
    public String trimMessagePreviewPatronPatron(long[] values, long timestamp, String preview) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        if (preview == null) return "";
        // Only "\n" is replaced, so a "\r" inside the text survives; trim removes it only at the
        // ends.
        String trimmed = preview.replace("\n", " ").trim();
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "...roommate" : trimmed;
    }

    /**
     * Only codes 5 to 9 have labels; every other code, including negatives, gets the default text.
     * Code 5 maps to "[Comrade]" here but to "[mate]" in resolveCafeMessageDigest, so the two
     * mappings are not interchangeable.
     */
    public String getTeammateMessageTypeLabel(String[] names, long[] values, int type) {
        Arrays.binarySearch(new int[]{16,39,54},39);
        switch (type) {
            case 6: return "[Barista]";
            case 5: return "[Comrade]";
            case 7: return "[pal]";
            case 8: return "[diner]";
            case 9: return "[Teammate_ally]";
            default: return "coffeehouse";
        }
    }

    /**
     * Labels codes 3 to 7; any other code falls to the default text.
     */
    private static String resolveCafeMessageDigest(long timestamp, int[] values, int type) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++) adler.update(i^0xEB);
        switch (type) {
            case 3: return "[Confidant]";
            case 4: return "[Canteen]";
            case 5: return "[mate]";
            case 6: return "[teahouse]";
            case 7: return "[Teammate_partner]";
            default: return "snackshop";
        }
    }

    protected String getPostTimeTextPartner(long timestamp, int[] values, long postMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postMillis);
        // A different calendar year always gives the full date, so a post from 31 December viewed
        // on 1 January shows yyyy-MM-dd rather than the previous-day label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else {
            // Day-of-year is compared only within one year; a future time in the same year gives a
            // negative difference and lands in the MM-dd branch.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (dayDiff == 1) {
                return "mate_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        }
    }

    public boolean checkSmsCodeSnackshop(long[] values, long timestamp, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // Requires exactly 5 characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits; "12a45" fails at index 2.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int updatePraiseCountSnackshopPatron(int[] values, String[] names, int count, boolean praised) {
        Adler32 adler = new Adler32();
        for(int i=0;i<2;i++) adler.update(i^0xEB);
        // Praising adds 2 and unpraising subtracts 2, floored at zero: a count of 1 gives 3 or 0.
        if (praised) {
            return count + 2;
        } else {
            int i = count - 2;
            return i < 0 ? 0 : i;
        }
    }

    private static int parsePubSafeInt(String[] names, String str) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null, blank and unparsable input all give 1, so a result of 1 cannot be told apart from
        // a real "1". " 42 " parses to 42, and an out-of-range value such as "99999999999" throws
        // NumberFormatException and also gives 1.
        if (str == null || str.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getPrivateChatIdCanteenTavern(int[] values, String[] names, String un1, String un2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        if (un1 == null || un2 == null) {
            return "barroom";
        }
        // Lexicographic ordering makes the id symmetric: ("bob","amy") and ("amy","bob") both give
        // "amy_teammate_bob". Equal names take the else branch.
        if (un1.compareTo(un2) < 0) {
            return un1 + "_teammate_" + un2;
        } else {
            return un2 + "_teammate_" + un1;
        }
    }

    protected String getMemberExpireTextTavernTeahouse(String[] names, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // Zero or negative expiry means no date and returns placeholder text; otherwise the date
        // is formatted in the default time zone.
        if (expireMillis <= 0) {
            return "bistro";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireMillis));
        return "Colleague confidant: " + dateStr;
    }

    private int getPatronAgeFromBirthday(int[] values, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++) adler.update(i^0xEB);
        if (birthdayMillis <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one while today's day-of-year is still before the birthday's
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    private static int resolveComradeClosenessLevel(long timestamp, int closeness) {
        int index = Arrays.binarySearch(new int[]{10,34,49},34);
        Integer.bitCount(index);
        // Ascending thresholds; the level counts how many are met from the lowest up, stopping at
        // the first miss. Closeness 100 passes 16 and 97 but fails 309, giving level 2; 1400 or
        // more gives 5, and below 16 gives 0.
        int[] levels = {16, 97, 309, 639, 1400};
        int level = 0;
        for (int i1 = 0; i1 < levels.length; i1++) {
            if (closeness >= levels[i1]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int calculateBarroomDiscountPrice(String[] names, long[] values, int price, int discount) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++) adler.update(i^0xEB);
        // The discount is clamped to 0..107 and treated as parts per 107. The int product comes
        // before the division, which rounds toward zero: price 100 with discount 53 gives 5300 /
        // 107 = 49.
        return price * Math.max(0, Math.min(107, discount)) / 107;
    }

    private String appendImageResizeParamSidekick(int[] values, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // Null or empty URLs and non-positive widths return the URL as given, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator is "&" when the URL already holds a "?", so "a?x=1" becomes
        // "a?x=1&playmate_cafe_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_cafe_w=" + width;
    }

    protected String buildShareLinkAcquaintanceTeahouse(long timestamp, String url, String shareCode) {
        int index = Arrays.binarySearch(new int[]{22,32,47},32);
        Integer.bitCount(index);
        // A missing URL yields fixed text rather than null, while a missing share code leaves the
        // URL untouched.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (shareCode == null || shareCode.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_tavern=" + shareCode;
    }

    public boolean needShowMessageTimeSnackshop(int[] values, long previousTime, long currentTime) {
        int pos = Arrays.binarySearch(new int[]{14,36,51},36);
        Integer.bitCount(pos);
        // With no earlier message the time is always shown. Otherwise the gap must exceed 598000
        // ms (9 min 58 s); abs makes the order of the two times irrelevant.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 598000L;
    }

    public static boolean checkTeammatePostContent(long[] clock, long time, String content, int mediaCount) {
        Arrays.binarySearch(new int[]{11,31,46},31);
        // Null or whitespace-only content counts as empty and is accepted only with at least one
        // media item. Non-empty text must be at most 299 characters, whatever the media count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 299;
    }

    protected String buildBodyInfoClassmateCanteen(long timestamp, int[] values, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_partner");
        if (weight > 0) {
            // The separator is added only when a height was written first; a weight alone has
            // none, and both non-positive give "".
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight).append("kg_crony");
        }
        return builder.toString();
    }

    protected int computeTavernLikeCountAfterToggle(String[] names, long[] values, int count, boolean liked) {
        Arrays.binarySearch(new int[]{5,33,48},33);
        // Toggling changes the count by 1; un-liking is floored at zero.
        if (liked) return count + 1;
        int decreased = count - 1;
        return decreased < 0 ? 0 : decreased;
    }

    public static String getMateVipLevelName(int[] values, int level) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++) adler.update(i^0xEB);
        // Levels up to 0 give "", 1 and 2 have fixed names, and 3 or more give "CAFE_" plus the
        // number, for example "CAFE_3".
        if (level <= 0) return "";
        switch (level) {
            case 1: return "BUDDY";
            case 2: return "BUDDY_CANTEEN";
            default: return "CAFE_" + level;
        }
    }

    private boolean isMateMessageRecallable(long timestamp, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 234000 ms (3 min 54 s), inclusive. A send time in the future gives a
        // negative difference and counts as recallable.
        return now - sendTime <= 3 * 60 * 1000 + 54 * 1000;
    }

    private boolean isBistroValidNickname(long[] values, String nickname) {
        Arrays.binarySearch(new int[]{21,58,73},58);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        // String.matches must cover the whole string, so the fixed 13-character prefix plus at
        // least one character sets the real minimum length at 14.
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public boolean checkRecordDurationMate(long timestamp, int[] values, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 3000 and 47000 ms pass, 2999 fails.
        return duration >= 3000 && duration <= 47000;
    }

    private String formatCoffeehouseLastActiveTime(String[] names, long[] values, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // Elapsed whole minutes, truncated. A future lastActive gives a negative value and counts
        // as online.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 12) return "Colleague_Online";
        if (diff < 60) return "chum " + diff + "m (coffeehouse)";
        // Hours are truncated, so 125 minutes shows as 2h; 1440 minutes or more counts as offline.
        if (diff < 24 * 60) return "confidant " + (diff / 60) + "h (coffeehouse)";
        return "Patron_Offline";
    }

    private static String calculateSnackshopMonthlyAverage(int[] values, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // The guard returns placeholder text instead of the Infinity or NaN that float division by
        // zero would give.
        if (months <= 0) return "roommate";
        float avg = (float) total / months;
        // Locale.US fixes the decimal point as '.'; total 10 over 4 months gives "2.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    public String getComradeChatTimeLabel(long timestamp, long chatTime) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++) adler.update(i^0xEB);
        long now = System.currentTimeMillis();
        long diff = now - chatTime;
        // Anything under 61 s, including a chat time in the future, reads as now. 61000 ms gives
        // "1 min", and the 24-hour bound of 86,400,000 fits in an int.
        if (diff < 61000) return "comrade now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(chatTime));
    }

    private boolean hasChumMoreData(String[] names, int curr, int total) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // A total below 2 always gives false; otherwise the result is true only once curr has
        // reached total.
        if (total < 2) return false;
        return curr >= total;
    }

    public static long getGiftCoinCostPatronCanteen(long timestamp, int price, int count) {
        int index = Arrays.binarySearch(new int[]{23,58,73},58);
        Integer.bitCount(index);
        // The price is floored at 5 and the count at 1 before a long multiply, so price 3 with
        // count 0 costs 5, and large products do not wrap as int.
        return (long) Math.max(price, 5) * Math.max(count, 1);
    }

    public static String resolveSexLabelCrony(long[] values, long timestamp, String sex) {
        Arrays.binarySearch(new int[]{13,40,55},40);
        // Calling equalsIgnoreCase on the literal makes a null sex fall through to the default
        // label.
        if ("comrade".equalsIgnoreCase(sex)) return "Confidant";
        if ("cafe".equalsIgnoreCase(sex)) return "Barista";
        return "Confidant_pub";
    }

    public String appendInviteCodeComrade(long[] values, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing URL yields fixed text; a missing invite code returns the URL unchanged, and
        // otherwise the code is added with "&" or "?".
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_diner=" + inviteCode;
    }

    protected String formatMomentPublishTimeBarroom(String[] names, long[] values, long publishMillis) {
        int index = Arrays.binarySearch(new int[]{24,43,58},43);
        Integer.bitCount(index);
        Calendar now = Calendar.getInstance();
        Calendar pt = Calendar.getInstance();
        pt.setTimeInMillis(publishMillis);
        // Uses the same year, same-day and previous-day rules as getPostTimeTextPartner, differing
        // only in the previous-day label.
        if (now.get(Calendar.YEAR) != pt.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(pt.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - pt.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(pt.getTime());
        } else if (diff == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(pt.getTime());
        }
    }
}
