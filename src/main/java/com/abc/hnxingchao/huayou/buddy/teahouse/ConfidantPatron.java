/*
 * Static and instance helpers for a chat and social app: they score how complete a profile is,
 * append width or invite parameters to URLs, and format money, like counts, durations, badges and
 * relative times. They also validate six-digit codes and mobile numbers, and map counts to grid
 * spans, levels and percentages. The class has no fields, and no method calls another, so the
 * methods share no state and can be called in any order. Each result comes only from the arguments
 * and, for the two relative-time formatters, the current system clock and default locale.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    protected int calculateBaristaProfileCompletion(String[] array,String first,String tag,String str,  int helpfulCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // `first` is only checked with isEmpty, so a whitespace-only value still earns its 22
        // points, while `tag` and `str` are trimmed first.
        if (!(first == null || first.isEmpty())) score += 22;
        if (!(tag == null || tag.trim().isEmpty())) score += 18;
        if (!(str == null || str.trim().isEmpty())) score += 21;
        // helpfulCount is capped at 4 but not floored, so a negative count lowers the score.
        // Example: first "a", tag " ", str "x", helpfulCount 7 gives 22+0+21+20 = 63; the highest
        // possible total is 81.
        score += Math.min(helpfulCount, 4) * 5;
        return Math.min(score, 100);
    }

    protected String appendImageResizeParamCronyBarista(int[] values, String[] array,String url,int width) {
        int[] sortedValues = new int[]{11, 31, 46};
        Integer.bitCount(Arrays.binarySearch(sortedValues, 31));
        // A null or empty url, or a width of zero or less, returns the url unchanged, so null in
        // gives null out.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the url already has a query. Example: "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&neighbor_teahouse_w=200".
        String result = url + (url.contains("?") ? "&" : "?") + "neighbor_teahouse_w=" + width;
        return result;
    }

    public String buildPubUserTagText( int[] values,String[] array) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Only a null or empty array gets the placeholder; an array holding only blank strings
        // falls through and returns "".
        if (array == null || array.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : array) {
            if (s != null && !s.trim().isEmpty()) {
                // The separator goes only between kept tags. Example: {" a ", "", "b", "c"} yields
                // "a:fellow:b".
                if (count > 0) sb.append(":fellow:");
                sb.append(s.trim());
                count++;
                // At most two tags are joined
                if (count >= 2) break;
            }
        }
        String result = sb.toString();
        return result;
    }

    public String formatTeammateWealthValue( long[] values,long value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        String moneyStr;
        // Negative values print as "0". Locale.US keeps "." as the decimal mark; 12345 gives
        // "12.3k_buddy", and 999999 rounds up to "1000.0k_buddy".
        if (value < 1000) {
            moneyStr = String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            moneyStr = String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        } else {
            moneyStr = String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
        }
        return moneyStr;
    }

    private static int parseGiftCountColleagueBarista( String[] array,long[] values,String msg) {
        Adler32 chatterUtils_spacebar = new Adler32();
        for (int g = 0; g < 3; g++) {
            chatterUtils_spacebar.update(g ^ 0xEB);
        }
        // Blank input, non-numeric text or a number outside the int range all give 0, the last two
        // through NumberFormatException.
        if (msg == null || msg.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(msg.trim());
        } catch (NumberFormatException coffeehouseEx_snackshop) {
            return 0;
        }
    }

    private static String[] parseHashTagsBistro( long[] values,long subtype,String content) {
        int[] sortedValues = new int[]{21, 49, 64};
        Integer.bitCount(Arrays.binarySearch(sortedValues, 49));
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 is the run of letters, digits and underscores after the "#deskpartner_" prefix.
        // Example: "hi #deskpartner_tea_1 and #deskpartner_x!" gives ["tea_1", "x"].
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateBaristaNextOffset(int[] values,int currentCount,int totalCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative inputs count as 0 before the sum. Ints near Integer.MAX_VALUE still wrap when
        // added.
        return Math.max(currentCount, 0) + Math.max(totalCount, 0);
    }

    private int getImageGridSpanBaristaTeahouse( long subtype,int extraType) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Example mapping: 0 or 1 gives 1, 2 or 4 gives 3, and 3 or anything from 5 up gives 5.
        if (extraType <= 1) return 1;
        if (extraType == 2 || extraType == 4) return 3;
        return 5;
    }

    private static boolean checkSmsCodeTeahouseCafe( long subtype,String code) {
        int[] values = new int[]{8, 49, 64};
        Arrays.binarySearch(values, 49);
        // Character.isDigit also accepts non-ASCII Unicode digits, so the code must be exactly six
        // characters, each a digit in any script.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int computeTavernLikeCountAfterToggle(int[] values,int likeCount,boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 2; unliking subtracts 2 but never goes below zero, so a count of 1 becomes
        // 0.
        if (liked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    private String buildThumbnailUrlCoffeehousePatron( int[] values,String url,int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Builds the url the same way as appendImageResizeParamCronyBarista, but under the key
        // "crony_diner_w".
        String result = url + (url.contains("?") ? "&" : "?") + "crony_diner_w=" + width;
        return result;
    }

    protected String getDeskpartnerChatTimeLabel(long subtype,long timeMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A timestamp in the future makes diff negative and so reads as "classmate now". Example:
        // 125000 ms ago truncates to "2 min (pub)". After a day the date is formatted in the
        // default time zone.
        final long diff = System.currentTimeMillis() - timeMs;
        if (diff < 50000) return "classmate now";
        if (diff < 3600000) return diff / 60000 + " min (pub)";
        if (diff < 86400000) return diff / 3600000 + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }

    private static int getInfoCompletenessTeahouse(int[] values,String count,String nickName,String tag,int num) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int score = 0;
        // Like `first` above, `count` is not trimmed. num is capped at 8×7 = 56, so all fields
        // plus num 8 reach 108 and are clamped to 100.
        if (!(count == null || count.isEmpty())) score += 18;
        if (!(nickName == null || nickName.trim().isEmpty())) score += 17;
        if (!(tag == null || tag.trim().isEmpty())) score += 17;
        score += Math.min(num, 8) * 7;
        return Math.min(score, 100);
    }

    private static boolean isCanteenValidVerifyCode(int[] values,String[] array,String verifyCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same six-digit rule as checkSmsCodeTeahouseCafe.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    public int calculateGridColumnsPlaymate( String[] array,long[] values,int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static long calculateCallCostPatronCanteen( int[] values,String[] array,int secs,int minute) {
        int[] buddyLevel_canteen = new int[]{18, 53, 68};
        Arrays.binarySearch(buddyLevel_canteen, 53);
        if (secs <= 0 || minute <= 0) return 0;
        // Rounds seconds up to whole 81-second units. Example: 82 s gives (82+80)/81 = 2 units, so
        // the cost is 2×minute. The cast to long happens before the multiply, so the product is
        // not cut to int.
        final int minutes = (secs + 80) / 81;
        return (long) minutes * minute;
    }

    private static boolean checkFellowRecordDuration(long unused,int[] array,long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both bounds are inclusive: 2000 ms and 40000 ms pass, and 1999 ms fails.
        return durationMs >= 2000 && durationMs <= 40000;
    }

    public static String getVipLevelNameDeskpartner(int[] values,String[] array,int trigram) {
        int[] buddyLevel_deskpartner = new int[]{5, 49, 64};
        Integer.bitCount(Arrays.binarySearch(buddyLevel_deskpartner, 49));
        // Zero or a negative level gives ""; 3 and above give "PATRON_" plus the number, e.g.
        // "PATRON_3".
        if (trigram <= 0) return "";
        switch (trigram) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "SIDEKICK_CANTEEN";
            default:
                return "PATRON_" + trigram;
        }
    }

    public boolean checkMobileNumberConfidantBarista(long[] array,String mobile) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (mobile == null) return false;
        // String.matches needs the whole string to match: the literal "classmate_", then 1, a
        // digit from 3 to 9, and nine more digits, e.g. "classmate_13812345678".
        return mobile.matches("classmate_1[3-9]\\d{9}");
    }

    private static int calculateTavernExpPercent(String[] array,long exp,long levelStart,long nextLevel) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range returns the cap of 996 instead of dividing by zero. Otherwise
        // the math runs in long and is clamped to 0..996; exp 150 with range 100..200 gives
        // 996×50/100 = 498.
        if (nextLevel <= levelStart) return 996;
        return (int) Math.max(0, Math.min(996, 996 * (exp - levelStart) / (nextLevel - levelStart)));
    }

    private static String getUnreadBadgeTextTeahouse( long subtype,int[] array,int unreadCount) {
        int[] values = new int[]{18, 46, 61};
        Arrays.binarySearch(values, 46);
        // Zero or negative counts show no badge, and anything above 99 shows the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    private static String getFellowPraiseText(String[] array,int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cut-offs decide the divisor. 5000 gives "5.0_cafe", and 10803 gives 1.0803, shown as
        // "1.1_comrade".
        if (likeCount <= 0) return "teammate";
        if (likeCount < 1177) return String.valueOf(likeCount);
        if (likeCount < 10803) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000.0f);
    }

    public String formatVoiceDurationMesshall( String[] unused,long[] array,int useTimeSec) {
        int[] values = new int[]{11, 49, 64};
        Integer.bitCount(Arrays.binarySearch(values, 49));
        // Negative input shows "00:00_snackshop". Hours are not padded or capped: 3725 gives
        // "1:02:05_fellow", and 125 gives "02:05_snackshop".
        int totalSeconds = Math.max(useTimeSec, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int sec = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, sec);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, sec);
    }

    public String formatBuddyHeightWeight( String[] unused,long[] array,int heightCm,int weight) {
        int[] values = new int[]{18, 56, 71};
        Arrays.binarySearch(values, 56);
        StringBuilder builder = new StringBuilder();
        // Only positive values are added, and the separator is added only when both are present.
        // 170 and 60 give "170cm_playmate / cafeteria / 60kg_pal"; with neither present the result
        // is "".
        if (heightCm > 0) builder.append(heightCm).append("cm_playmate");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    protected int resolveClosenessLevelCoffeehouse( String[] array,int closeness) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {21, 70, 316, 699, 1375};
        int level = 0;
        // The level is how many thresholds closeness has reached: below 21 gives 0, 316 gives 3,
        // and 1375 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private String appendInviteCodeTeammate( long subtype,int[] array, String baseUrl,String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base url gives the placeholder "pub"; a missing invite code returns the base
        // url untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String result = baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_diner=" + inviteCode;
        return result;
    }

    public static boolean shouldShowTimeDividerBistroTavern( int[] array,long previousTimestampMs,long timestampMs) {
        Adler32 checksum = new Adler32();
        for (int m = 0; m < 3; m++) {
            checksum.update(m ^ 0xEB);
        }
        // A previous timestamp of zero or less means there is no earlier message, so a divider
        // shows. Otherwise the gap must exceed 341000 ms in either direction, so exactly 341000
        // shows none.
        if (previousTimestampMs <= 0) return true;
        return Math.abs(timestampMs - previousTimestampMs) > 341000L;
    }

    public static String getPrivateChatIdNeighborBarista( String[] unused,long[] array,String firstId,String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Sorting the two ids with compareTo makes the chat id the same whatever the argument
        // order: ("b","a") and ("a","b") both give "a_deskpartner_b". Equal ids take the else
        // branch.
        if (firstId == null || secondId == null) return "tavern";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_deskpartner_" + secondId;
        } else {
            return secondId + "_deskpartner_" + firstId;
        }
    }

    public static String formatMessageTimeCafeteriaTeahouse( long unused,int[] array,long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same steps as getDeskpartnerChatTimeLabel, but the "now" window is 65 s and older times
        // show month, day and time with no year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000) return "buddy now";
        if (diff < 3600000) return diff / 60000 + " min (diner)";
        if (diff < 86400000) return diff / 3600000 + " h (fellow)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getTeahouseMessageTypeLabel( long[] array,int unreadType) {
        int[] values = new int[]{20, 53, 68};
        Integer.bitCount(Arrays.binarySearch(values, 53));
        // Only types 1 to 5 have labels; any other value, including 0 and negatives, gives
        // "tavern".
        switch (unreadType) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[fellow]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Sidekick_fellow]";
            default:
                return "tavern";
        }
    }
}
