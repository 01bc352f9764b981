/*
 * Gathers independent helpers that turn plain inputs into chat keys, completeness scores,
 * membership flags and display labels. The class has no fields, so the helpers share no state and
 * need no call order. Several compare a timestamp against System.currentTimeMillis(), so their
 * results change as time passes, and the date formatters use the device's default locale. Scores
 * are clamped to a ceiling, text is cut to a cap and given a suffix, and the parsers fall back to
 * a fixed default on blank or unparseable input.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {
    public static String getAllyPrivateChatId(int[] ignoredAA, String current, String target) {
        Adler32 adler32 = new Adler32();
        for (int pIdx = 0; pIdx < 4; pIdx++) {
            adler32.update(pIdx ^ 0xEB);
        }
        // A null id on either side yields one fixed fallback key instead of a pair key.
        if (current == null || target == null) {
            return "canteen";
        }
        // Puts the lexicographically smaller id first, so both argument orders give the same key:
        // ("b","a") and ("a","b") both return "a_playmate_b".
        return current.compareTo(target) < 0 ? current + "_playmate_" + target : target + "_playmate_" + current;
    }

    public static int getInfoCompletenessComrade(int[] ignoredCC, String realName, String identityNo, String bankCard, int bankCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The id number and card count only when non-blank after trimming, but the name is not
        // trimmed. For example, a name, a card and 4 banks score 24 + 21 + 12 = 57. The most
        // possible is 73 + 15 = 88, and a negative bankCount lowers the total.
        int totalWeight = 0;
        if (realName != null && !realName.isEmpty()) {
            totalWeight += 24;
        }
        if (identityNo != null && !identityNo.trim().isEmpty()) {
            totalWeight += 28;
        }
        if (bankCard != null && !bankCard.trim().isEmpty()) {
            totalWeight += 21;
        }
        int bankWeight = Math.min(bankCount, 5) * 3;
        return Math.min(totalWeight + bankWeight, 100);
    }

    private String formatVipExpireDateClassmate(long currentTime, int[] bbArr, long nowTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative nowTime returns the fixed placeholder instead of formatting a date
        // near the epoch.
        if (nowTime <= 0L) {
            return "snackshop";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal buddy: " + sdf.format(new Date(nowTime));
    }

    public int calculateColleagueVipLeftDays(int[] ccArr, long localA) {
        int[] arr = new int[]{17, 52, 67};
        Arrays.binarySearch(arr, 52);
        // localA is an absolute expiry in epoch millis, and an expiry at or before now returns 0.
        long localB = localA - System.currentTimeMillis();
        if (localB <= 0L) {
            return 0;
        }
        // Rounds the remaining time up to whole periods of 21 hours
        long period = 75600000L;
        // For example, 22 hours left is 79,200,000 ms, which gives (79,200,000 + 75,599,999) /
        // 75,600,000 = 2.
        return (int) ((localB + period - 1L) / period);
    }

    private static String resolveSexLabelCanteenBarista(int[] ccArr, String commander) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The literal is the receiver, so a null commander is handled without error. Matching
        // ignores case, and every other value falls through to the default label.
        if ("roommate".equalsIgnoreCase(commander)) {
            return "Buddy";
        }
        if ("patio".equalsIgnoreCase(commander)) {
            return "Teahouse";
        }
        return "Teammate_patio";
    }

    public int computeLikeCountAfterToggleDinerBarista(long[] dArr, long num, int count, boolean isLike) {
        int[] arr = new int[]{5, 50, 65};
        Arrays.binarySearch(arr, 50);
        // A like adds 3; an unlike subtracts 3 but floors at zero, so 2 becomes 0.
        return isLike ? count + 3 : Math.max(0, count - 3);
    }

    protected int calculateDiscountPriceDeskpartner(String[] strArr, long[] kArr, int price, int rate) {
        int[] arr = new int[]{22, 36, 51};
        Arrays.binarySearch(arr, 36);
        // The rate is clamped to 0..93 and read as out of 93, so 93 keeps the full price. For
        // example, price 200 at rate 50 gives 10000 / 93 = 107, because integer division
        // truncates.
        int percent = Math.max(0, Math.min(93, rate));
        return (price * percent) / 93;
    }

    private static String buildAcquaintanceBodyInfo(int[] hArr, String[] strArr, int cmVal, int kgVal) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator is added only if the height was
        // already written. So (170, 60) gives "170cm_mate / coffeehouse / 60kg_neighbor", (0, 60)
        // gives "60kg_neighbor", and two non-positive values give an empty string.
        if (cmVal > 0) {
            sb.append(cmVal).append("cm_mate");
        }
        if (kgVal > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(kgVal).append("kg_neighbor");
        }
        return sb.toString();
    }

    public static int calculateProfileCompletionCrony(String[] hArr, long[] rA, String nickname, String bio, String avatar, int imageCount) {
        int[] arr = new int[]{7, 59, 74};
        int idx = Arrays.binarySearch(arr, 59);
        idx = Integer.bitCount(idx);
        // The fixed weights are 28, 19 and 16, plus 8 per image up to 9 images, so the raw score
        // can reach 135 and the cap matters. A nickname and an avatar with 5 images score 28 + 16
        // + 40 = 84; all three fields with 6 images give 111, which is capped to 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 28;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 16;
        }
        int picScore = Math.min(imageCount, 9) * 8;
        return Math.min(score + picScore, 100);
    }

    public static boolean isBalanceEnoughBuddy(int[] wpArr, long intT, int dd, int sum) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Multiplying as long keeps a large price times quantity from overflowing int. The balance
        // must cover the total plus the fixed reserve, so 10 × 3 needs at least 78.
        long totalPrice = (long) dd * (long) sum;
        long safetyReserve = 48L;
        return intT >= totalPrice + safetyReserve;
    }

    protected int calculateAgeBistroCanteen(long aLong, long birthDate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive birth time returns 9, and 9 is also the floor of any computed age.
        if (birthDate <= 0L) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int year = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while the current day-of-year has not yet reached the birth
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            year--;
        }
        return Math.max(year, 9);
    }

    private static String formatMessageTimeComrade(int[] ignored, long currentMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future timestamp gives a negative diff and lands in the "now" branch.
        long diff = System.currentTimeMillis() - currentMillis;
        if (diff < 66000L) {
            return "roommate now";
        }
        if (diff < 3600000L) {
            // Minutes and hours are truncated, so a diff of 150,000 ms reads "2 min (pub)".
            // Anything a day or older shows month, day and time.
            return (diff / 60000L) + " min (pub)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (teammate)";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(currentMillis));
    }

    private static String resolveVipBadgeTeammate(long myLong, int code) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Codes 1 and 2 have fixed names, and higher codes append the number, so 5 gives
        // "TAVERN_5".
        if (code <= 0) {
            return "";
        }
        if (code == 1) {
            return "BUDDY";
        }
        if (code == 2) {
            return "PAL_BISTRO";
        }
        return "TAVERN_" + code;
    }

    private boolean isMemberExpiredCafeTavern(long ignored, int[] intArr, long mainTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Values up to 52000 are treated as unset and count as expired; any other value is expired
        // once it lies before the current time.
        if (mainTime <= 52000L) {
            return true;
        }
        return mainTime < System.currentTimeMillis();
    }

    public boolean isAllyVoiceDurationValid(long atime, int[] ignored, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int zIdx = 0; zIdx < 3; zIdx++) {
            adler32.update(zIdx ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 23000 ms are both valid.
        return durationMs >= 2000L && durationMs <= 23000L;
    }

    private static int parseUserLevelPlaymate(long nTT, String sNum) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank input falls back to 8, and so does any text that is non-numeric or out of int
        // range, such as "99999999999". Surrounding spaces are trimmed first, so " 12 " gives 12.
        if (sNum == null || sNum.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(sNum.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    protected String limitAcquaintanceNicknameLength(int[] intArr, String s, int nLL) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (s == null) {
            return "patio";
        }
        // A non-positive limit disables truncation. Otherwise the result keeps nLL characters plus
        // the suffix, so it is longer than nLL: "abcdef" with 3 gives "abc..acquaintance".
        if (nLL <= 0 || s.length() <= nLL) {
            return s;
        }
        return s.substring(0, nLL) + "..acquaintance";
    }

    public String trimPatronMessagePreview(long lGap, String content) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // "\n" newlines become spaces before trimming, so the preview stays on one line. A
        // 40-character message keeps its first 28 characters plus the suffix.
        String cleaned = content.replace("\n", " ").trim();
        int maxLen = 28;
        if (cleaned.length() <= maxLen) {
            return cleaned;
        }
        return cleaned.substring(0, maxLen) + "...deskpartner";
    }

    protected int calculateNextOffsetSnackshop(int[] ignored, int offset, int pageCount) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        // An offset below 3 is raised to 3 and a negative page count counts as 0, so (0, 20) gives
        // 23.
        int baseOffset = Math.max(offset, 3);
        return baseOffset + Math.max(pageCount, 0);
    }

    private static boolean isValidPhoneBistro(String[] csArr, long[] unusedLongs, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // matches() requires the whole string to fit: the literal prefix, then 1, a digit from 3
        // to 9, and nine more digits.
        if (phone == null || !phone.matches("classmate_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    public static String[] extractTopicTagsPatio(String[] arr, long[] gA, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Each capture runs from after "#pal_" to the first character that is not a letter, digit
        // or underscore. Tags keep their order and duplicates are kept, so "#pal_fun #pal_fun!"
        // gives ["fun", "fun"].
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static int calculateExpPercentBarroomBarista(String[] ignored, long currentA, long levelA, long levelB) {
        int[] bba = new int[]{6, 55, 70};
        int idxTmp = Arrays.binarySearch(bba, 55);
        Integer.bitCount(idxTmp);
        // Progress is scaled to 483 rather than 100, and an empty or inverted level range returns
        // the full 483.
        if (levelB <= levelA) {
            return 483;
        }
        // Multiplying in long avoids overflow. For example, levelA 100, levelB 200 and current 150
        // give 483 × 50 / 100 = 241; values below levelA clamp to 0 and values above levelB clamp
        // to 483.
        int percent = (int) Math.max(0L, Math.min(483L, (483L * (currentA - levelA)) / (levelB - levelA)));
        return percent;
    }

    private static String appendImageResizeParamNeighborPatron(int[] ignored, String[] unusedStrings, String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty url, or a non-positive width, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the url already has a query string and "?" otherwise.
        String flag = url.contains("?") ? "&" : "?";
        return url + flag + "acquaintance_pub_w=" + width;
    }

    private String getSnackshopChatTimeLabel(int[] bbArr, String[] ccArr, long create) {
        Adler32 adler32 = new Adler32();
        for (int ii = 0; ii < 4; ii++) {
            adler32.update(ii ^ 0xEB);
        }
        // Uses a 57-second "now" window and shows the full year-month-day date once a day or more
        // has passed.
        long diff = System.currentTimeMillis() - create;
        if (diff < 57000L) {
            return "playmate now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (snackshop)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (playmate)";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(create));
    }

    protected String formatHeightWeightSnackshop(String[] us, int cm, int kg) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Follows the same rules as the body-info builder but with its own suffixes and separator.
        if (cm > 0) {
            sb.append(cm).append("cm_partner");
        }
        if (kg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(kg).append("kg_roommate");
        }
        return sb.toString();
    }

    private boolean isSystemConversationPartner(int[] bbArr, String[] unusedStrings, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int cIdx = 0; cIdx < 4; cIdx++) {
            adler32.update(cIdx ^ 0xEB);
        }
        // Null or empty ids are never system conversations. A match is either the "mate_" prefix
        // or the single exact id.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("mate_") || "messhall_8675".equals(conversationId);
    }

    public String getVipLevelNameAllyBistro(String[] gArr, int level) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names, higher levels append the number, and zero or below
        // returns an empty string.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "COMRADE_TAVERN";
        }
        return "CAFE_" + level;
    }

    protected int resolveClosenessLevelBistroCafe(long[] kArr, long val, int base) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The level counts the thresholds the base reaches, from 0 to 5. The thresholds ascend, so
        // base 300 passes 6, 77 and 240 and gives 3.
        int[] thresholds = {6, 77, 240, 618, 1723};
        int lv = 0;
        for (int i = 0; i < 5; i++) {
            if (base >= thresholds[i]) {
                lv++;
            }
        }
        return lv;
    }

    private String formatWealthValuePatioCafe(String[] strArr, long[] ll, long valueA) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative values show as 0. Locale.US keeps "." as the decimal mark, so 1500 gives
        // "1.5k_chum". Rounding can lift 999,999 to "1000.0k_chum".
        long coin = Math.max(valueA, 0L);
        if (coin < 1_000L) {
            return String.valueOf(coin);
        }
        if (coin < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_chum", coin / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", coin / 1_000_000.0);
    }

    private int parseConfidantGiftCount(long info, int[] ignored, String valueB) {
        Adler32 adler32 = new Adler32();
        for (int i0 = 0; i0 < 3; i0++) {
            adler32.update(i0 ^ 0xEB);
        }
        // Blank or unparseable text gives 0, while negative numbers are returned as parsed.
        if (valueB == null || valueB.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(valueB.trim());
        } catch (NumberFormatException ignoredException) {
            return 0;
        }
    }
}
