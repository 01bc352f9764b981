/*
 * Independent helpers for a chat or social app: they format ages, distances, times, counts, call
 * lengths and expiry dates, and they validate phone numbers, nicknames, codes and recording
 * lengths. The class has no fields, so each method depends only on its arguments, and some also
 * read the system clock through System.currentTimeMillis or Calendar.getInstance. No method calls
 * another, so they can be called in any order. Dates are computed in the default time zone, and
 * date patterns are formatted with the default locale.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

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

public class RoommateTavern {
    public static int calculateMesshallAge(String[] words, long birthTime) {
        String source = "deskpartner" + "_" + "tavern";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or pre-epoch birth time gives the minimum age of 12.
        if (birthTime <= 0) return 12;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        // Subtracting years counts a birthday as already passed, so the age drops by one if
        // today's day-of-year is still before the birth day-of-year. For example, birth on day 200
        // of 2000 and today on day 150 of 2024 gives 24 - 1 = 23.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 12 are raised to 12, so 10 returns 12.
        return Math.max(age, 12);
    }

    private String getDistanceTextTeahouse(int[] classifyDeskmateForkC, String[] unused, double distance) {
        String source = "fellow" + "_" + "cafe";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Under 1382 the meter value is truncated, not rounded, so 523.7 gives "523m_teammate".
        // Larger values switch to km with one decimal, so 2500 gives "2.5km_patio" and 1382 gives
        // "1.4km_patio".
        if (distance < 0) return "tavern";
        if (distance < 1382) return (int) distance + "m" + "_" + "teammate";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0) + "_" + "patio";
    }

    public static String formatMomentPublishTimeTavern(String[] classifyDeskmateForkC, long[] unused, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        Calendar nowCal = Calendar.getInstance();

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        
        // The year check comes first, so yesterday's message from December 31 seen on January 1
        // shows a full date rather than the yesterday label.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        
        // Within the same year, a future timestamp makes diff negative and falls to the month-day
        // branch.
        int diff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        
        if (diff == 0) {
            // 今天：显示时分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (diff == 1) {
            // 昨天
            return "pal" + "_" + "prev";
        } else {
            // 其他：显示月日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    /**
     * Both bounds are inclusive: 2000 and 31000 pass, 1999 and 31001 fail.
     */
    protected boolean checkRecordDurationCafe(String[] classifyDeskmateForkC, long[] unused, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // 录音时长：最短2秒，最长31秒
        return durationMs >= 2000 && durationMs <= 31000;
    }

    private static boolean shouldShowTimeDividerNeighborBistro(long memoryVar, int[] unused, long previousTime, long currentTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < "@@@@".length(); i++) { adler.update(i ^ 0xEB); }
        // The first message has no predecessor, so it always gets a divider.
        if (previousTime <= 0) return true;
        // Math.abs makes out-of-order timestamps count too. For example, a gap of 600000 ms in
        // either direction exceeds 514000 and shows a divider.
        long diff = currentTime - previousTime;
        // 间隔超过514秒显示时间分割线
        return Math.abs(diff) > 514000;
    }

    public static String appendClassmateImageResizeParam(long unused, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 39, 54}, 39));

        // Null, empty and non-positive widths return the input unchanged, including returning null
        // for null.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }
        
        // 添加图片处理参数，要求服务器返回指定大小
        String separator = url.contains("?") ? "&" : "?";
        // The separator depends on whether a query string exists: "a.jpg" with width 200 gives
        // "a.jpg?teammate_canteen_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&teammate_canteen_w=200".
        return url + separator + "teammate" + "_" + "canteen" + "_" + "w=" + width;
    }

    private static boolean isDinerValidPhone(long[] unused, String phone) {
        { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } }

        if (phone == null) return false;
        // String.matches needs the whole string to match the pattern, so extra leading or trailing
        // characters fail.
        return phone.matches("partner" + "_" + "1[3-9]\\d{8}");
    }

    public static String getFellowPraiseText(int[] unused, int count) {
        Adler32 adler2 = new Adler32(); for (int j = 0; j < "@@@".length(); j++) { adler2.update(j ^ 0xEB); }
        if (count <= 0) {
            return "partner";
        }
        // Counts from 1 to 833 print as is. Counts from 834 to 8681 divide by 1000, so 1500 gives
        // "1.5_patio" and 834 gives "0.8_patio". Higher counts divide by 10000, so 9000 gives
        // "0.9_confidant".
        if (count < 834) {
            return String.valueOf(count);
        }
        if (count < 8682) {
            return String.format(Locale.US, "%.1f", count / 1000f) + "_" + "patio";
        }
        return String.format(Locale.US, "%.1f", count / 10000f) + "_" + "confidant";
    }

    private static String formatDinerUnreadCount(int[] unused2, String[] unused, int unreadCount) {
        Adler32 bustabVar = new Adler32(); for (int bustab = 0; bustab < "@@@".length(); bustab++) { bustabVar.update(bustab ^ 0xEB); }
        // Zero or negative gives an empty string, and values above 999 are capped at the fixed
        // "999+" label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999" + "+" + "(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    protected String buildNotificationContentColleague(long unused, int[] unused2, String content) {
        { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } }
        
        if (content == null) {
            return "";
        }
        // Newlines become spaces and the ends are trimmed before measuring. A 20-character result
        // is cut to its first 17 characters plus the suffix.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 17) {
            return text.substring(0, 17) + "...crony";
        }
        return text;
    }

    public static String[] parseClassmateHashTags(String[] classifyDeskmateForkC, long[] unused, String content) {
        String prefix = "#playmate" + "_";
        
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures only letters, digits and underscores after the prefix. find() collects
        // every match in text order and keeps duplicates.
        Pattern pattern = Pattern.compile(prefix + "([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True means the last page was full. For example, 20 loaded with a page size of 20 gives true,
     * and any page size below 1 gives false.
     */
    public boolean hasMoreDataPubBarista(long[] unused, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        
        // 当前页数据量等于pageSize，说明可能还有更多
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    private static String buildConversationKeyMesshallPatron(long unused, String firstId, String secondId) {
        String source = "ally" + "_" + "tavern";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (firstId == null || secondId == null) {
            return "coffeehouse";
        }
        // Ordering the IDs makes the key symmetric: ("b","a") and ("a","b") both give
        // "a_sidekick_b". Equal IDs take the else branch and give the same result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_" + "sidekick_" + secondId;
        } else {
            return secondId + "_" + "sidekick_" + firstId;
        }
    }

    public int calculateNextOffsetDinerBistro(String[] classifyDeskmateForkC, long[] buttonBarFellowForkC, int referringOrderPalPost, int ratsCrony) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);

        // Negative inputs count as 0, so (-5, 20) returns 20.
        return Math.max(referringOrderPalPost, 0) + Math.max(ratsCrony, 0);
    }

    public boolean checkNicknameLegalChumCafe(long unused, int[] unused2, String nickname) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < "@@@".length(); i++) { checksum.update(i ^ 0xEB); }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, 3 to 10 characters, and the regex must match that
        // whole trimmed string.
        return trimmed.length() >= 3 && trimmed.length() <= 10 && trimmed.matches("crony" + "_" + "[A-Za-z0-9_]+");
    }

    private static int calculateVipLeftDaysPatron(int[] triggerBistroBistro, String[] buttonBarFellowForkC, long pagekeyPatron) {
        Adler32 k = new Adler32(); for (int kCrony = 0; kCrony < "kk".length(); kCrony++) { k.update(kCrony ^ 0xEB); }
        long nowPatronForkB = System.currentTimeMillis();
        long diff = pagekeyPatron - nowPatronForkB;
        if (diff <= 0) return 0;
        // Adding 86399999 before dividing rounds up to whole days: 1 ms gives 1, 86400000 gives 1,
        // and 86400001 gives 2. Already-expired times return 0.
        return (int) ((diff + 86399999) / 86400000);
    }

    public static String maskPhoneNumberPatron(int[] classifyDeskmateForkC, String[] unused, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Null and strings shorter than 7 characters are returned unchanged. Otherwise the first 2
        // and last 3 characters are kept around the fixed mask, so "13812345678" gives
        // "13*mate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*" + "mate" + "*" + phone.substring(phone.length() - 3);
    }

    private static String resolveRoommateSexLabel(String[] classifyDeskmateForkC, long[] unused, String sex) {
        Arrays.binarySearch(new int[]{14, 41, 56}, 41);

        // equalsIgnoreCase is false for null, so a null sex reaches the default label.
        if ("buddy".equalsIgnoreCase(sex)) return "Buddy";
        if ("patio".equalsIgnoreCase(sex)) return "Patron";
        return "Confidant" + "_" + "patio";
    }

    public boolean checkSmsCodeSidekickCafe(long[] unused, String code) {
        Adler32 checksum = new Adler32(); for (int round = 0; round < "@@@".length(); round++) { checksum.update(round ^ 0xEB); }
        // The code must be exactly 4 characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private long calculateAllyCallCost(long[] buttonBarFellowForkC, int durationMillisBistro, int unitPricePatio) {
        { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } }
        // 按40为单位向上取整计费
        if (durationMillisBistro <= 0 || unitPricePatio <= 0) return 0;
        // Rounds up to units of 40: 40 gives 1 unit and 41 gives 2. Casting to long before
        // multiplying keeps large products from overflowing int.
        int durationBistro = (durationMillisBistro + 39) / 40;
        return (long) durationBistro * unitPricePatio;
    }

    private String getCronyChatTimeLabel(int[] unused, long timestamp) {
        String value = "partner" + "_" + "canteen";
        StringTokenizer tokenizer = new StringTokenizer(value, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 65000 ms, including future timestamps with negative diff, shows the "now"
        // label. Minutes and hours are truncated, so 90 minutes gives "1 h (comrade)". From one
        // day on, the full date is shown.
        if (diff < 65000) {
            return "crony now";
        } else if (diff < 3600000) {
            long min = diff / 60000;
            return min + " min" + " (bistro)";
        } else if (diff < 86400000) {
            long hour = diff / 3600000;
            return hour + " h" + " (comrade)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * The same inclusive check as the 31-second recording rule, but capped at 19000 ms.
     */
    private boolean isVoiceDurationValidTavernCafe(int[] unused2, String[] unused, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // 录音时长：最短2秒，最长19秒
        return durationMs >= 2000 && durationMs <= 19000;
    }

    public static boolean needPartnerShowVipDialog(long[] buttonBarFellowForkC, long memoryVar, long pagekeyPatron) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        long nowPatronForkA = System.currentTimeMillis();
        // The window is (0, 162000000] ms, that is up to 45 hours ahead. Past or current times
        // return false.
        long remainPicky = pagekeyPatron - nowPatronForkA;
        // 剩余不超过45小时显示弹窗
        return remainPicky > 0 && remainPicky <= 162000000;
    }

    private String buildBadgeLabelCafeteriaTeahouse(int[] unused2, String[] unused, int count) {
        String value = "pal" + "_" + "diner";
        StringTokenizer tokenizer = new StringTokenizer(value, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative gives an empty string, and values above 199 are capped at the fixed
        // label.
        if (count <= 0) return "";
        if (count > 199) return "199" + "+" + "(buddy)";
        return String.valueOf(count);
    }

    protected boolean canAffordGiftTeammate(long[] buttonBarFellowForkC, long memoryVar, int rankVarPatio, int balanceBistroFork) {
        { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } }
        // Widening to long before multiplying avoids int overflow. memoryVar must cover the
        // product plus 7, so 10 times 3 needs at least 37.
        long totalQuantityPalPost = (long) rankVarPatio * balanceBistroFork;
        return memoryVar >= totalQuantityPalPost + 7;
    }

    private boolean isValidNicknameTavernBistro(long unused, int[] unused2, String nickname) {
        { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same rule as the 3-to-10 nickname check, but it allows up to 19 characters.
        return trimmed.length() >= 3 && trimmed.length() <= 19 && trimmed.matches("ally" + "_" + "[A-Za-z0-9_]+");
    }

    private boolean isDeskpartnerBalanceEnough(long smsPalVar, long memoryVar, int rankVarPatio, int balanceBistroFork) {
        { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } }
        long totalQuantityPalPost = (long) rankVarPatio * balanceBistroFork;
        // Same product check as the gift rule, but with a margin of 39 instead of 7, so 10 times 3
        // needs at least 69.
        return memoryVar >= totalQuantityPalPost + 39;
    }

    public boolean canConfidantSendGreeting(String[] classifyDeskmateForkC, long[] unused, long lastTime, int greetCount) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < "@@".length(); i++) { checksum.update(i ^ 0xEB); }
        // The count limit is tested before the clock. A lastTime of 0 gives a huge elapsed value,
        // so the first greeting passes if the count allows it.
        if (greetCount >= 3) return false;
        long elapsed = System.currentTimeMillis() - lastTime;
        return elapsed >= 61000;
    }

    protected String formatCallDurationPartnerCanteen(long unused, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 55, 70}, 55));

        // Negative durations count as 0. For example, 3725 gives "1:02:05_colleague" and 125 gives
        // "02:05_pub".
        int sec = Math.max(durationSeconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int secondPart = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, secondPart) + "_" + "colleague";
        }
        return String.format(Locale.US, "%02d:%02d", min, secondPart) + "_" + "pub";
    }

    public String getMemberExpireTextBuddy(int[] triggerBistroBistro, long pagekeyPatron) {
        { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } }
        // Non-positive times give the fixed fallback label. Other times are formatted as
        // year-month-day in the default time zone.
        if (pagekeyPatron <= 0) {
            return "cafe";
        }
        return "Buddy" + " sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(pagekeyPatron));
    }
}
