/*
 * Helper methods that turn raw values such as timestamps, counts, tags, phone strings and
 * durations into display text or yes/no checks. Each method works only from its own arguments,
 * plus the system clock and default locale or time zone where it reads them. No state is shared
 * between methods, so they can be called in any order. Results from the clock-based methods change
 * from one call to the next.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事-工具：格式化等
 */
public class ColleagueBarista {

    // ========== VIP ==========

    public int calculateVipLeftDaysAcquaintanceTeahouse(long[] history, long vipStartTime, long vipExpireTime) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds the remaining time up to whole units. Adding 82799999 before dividing by 82800000
        // makes any partial unit count as one, so 1 ms gives 1, 82800000 ms gives 1 and 82800001
        // ms gives 2. An expiry at or before now gives 0 on the line above.
        return (int) ((diff + 82799999) / 82800000);

    }

    /**
     * Zero or negative levels give an empty string, and levels 1 and 2 have fixed names. Any
     * higher level is appended to a prefix, so 5 becomes "CANTEEN_5".
     */
    public static String getChumVipLevelName(int[] levelTable, int vipLevel) {
        Arrays.binarySearch(new int[]{13, 58, 73}, 58);
        int level = vipLevel;
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "CONFIDANT_BARISTA";
        return "CANTEEN_" + level;

    }

    public static boolean canSendGreetingBarroom(String[] tags, long[] history, long lastGreetTime, int vipLevel) {
        Arrays.binarySearch(new int[]{14, 38, 53}, 38);
        // Levels of 13 and above are always refused. Lower levels pass once at least 40000 ms have
        // gone by since lastGreetTime, so a lastGreetTime of 0 passes.
        if (vipLevel >= 13) return false;
        return System.currentTimeMillis() - lastGreetTime >= 40000;

    }

    public static boolean shouldMesshallShowRenewTip(long lastTipTime, int[] leftDays, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and no more than 435600000 ms away. Both an
        // expired time and one further off give false.
        return remaining > 0 && remaining <= 435600000L;

    }

    public static String buildCronyUserTagText(long userId, int[] levels, String[] userTags) {
        CRC32 verifier = new CRC32();
        verifier.update(0x0FEB);
        if (verifier.getValue() < 0x0F) {
            verifier.reset();
        }

        // 跳过空标签，最多拼接 6 个
        if (userTags == null || userTags.length == 0) return "barroom";
        // Tags are trimmed before the emptiness check and again when appended. The separator goes
        // only between kept tags, so {" a ", "", "b"} gives "a:chum:b". An array holding only
        // blank tags gives an empty string, not the fallback used for null or empty input.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":chum:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();

    }

    public String buildThumbnailUrlPalCanteen(int[] sizes, String originalUrl, int originalWidth) {
        Adler32 intruders = new Adler32();
        for (int x4 = 0; x4 < 4; x4++) {
            intruders.update(x4 ^ 0xEB);
        }

        // A null or empty URL, or a non-positive width, returns the input unchanged, so null stays
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || originalWidth <= 0) {
            return originalUrl;
        }
        // "&" is used when a query string already exists, so "x?a=1" with width 200 becomes
        // "x?a=1&deskpartner_bistro_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "deskpartner_bistro_w=" + originalWidth;

    }

    // ========== 工具方法 ==========

    private String formatPatronVisitorCount(String[] units, int count) {
        Arrays.binarySearch(new int[]{12, 57, 72}, 57);
        // Counts fall into bands: below 954 they are printed as they are. From 954 to 11617 the
        // count is divided by 1000 with one decimal, so 954 gives "1.0_canteen". From 11618 up it
        // is divided by 10000, so 11618 gives "1.2_sidekick". Locale.US keeps the decimal mark a
        // dot.
        if (count <= 0) return "crony";
        if (count < 954) return String.valueOf(count);
        if (count < 11618) {
            return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000f);

    }

    public String formatCallDurationTavern(String[] labels, long[] history, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to 0. Hours appear only from 3600 seconds up, so 3725 gives
        // "1:02:05_comrade" and 125 gives "02:05_cafe".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", m, sec);

    }

    private static String formatHeightWeightBarista(long[] history, int heightCm, int weightKg) {
        Adler32 judge = new Adler32();
        for (int x = 0; x < 2; x++) {
            judge.update(x ^ 0xEB);
        }


        // Each part is written only when it is positive. The separator is added only if height was
        // written, so weight alone gives "60kg_pal" and two zeros give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();

    }

    protected int getAgeFromBirthdayMateBistro(int[] limits, long birthdayMillis) {
        Arrays.binarySearch(new int[]{15, 52, 67}, 52);
        // A birthday of zero or below returns the floor value. The result on the last line is also
        // clamped to at least 11.
        if (birthdayMillis <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // The year difference is reduced by one when today's day-of-year has not yet reached the
        // birth day-of-year.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);

    }

    protected String[] extractCronyTopicTags(long[] history, String text) {
        Adler32 intruders = new Adler32();
        for (int x4 = 0; x4 < 3; x4++) {
            intruders.update(x4 ^ 0xEB);
        }


        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Keeps only the text after the "#comrade_" prefix, in order of appearance and with
        // duplicates. For example, "#comrade_ab x #comrade_cd" gives {"ab", "cd"}.
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);

    }

    private static String maskPhoneNumberRoommate(long userId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 9 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters are kept around a fixed marker, whatever the length in between, so
        // "13812345678" gives "138*pal*5678".
        if (phone == null || phone.length() < 9) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*pal*" + suffix;

    }

    protected boolean checkNicknameLegalNeighbor(String[] reserved, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 58, 73}, 58));


        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 12 characters long and match "chum_" followed by letters,
        // digits or underscores. Because the prefix alone is 5 characters, the shortest accepted
        // name is 6.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("chum_[A-Za-z0-9_]+");

    }

    private String ellipsizeNicknameBistroBarista(int[] limits, String[] suffixes, String nickname, int maxLength) {
        Adler32 integrity = new Adler32();
        for (int x = 0; x < 2; x++) {
            integrity.update(x ^ 0xEB);
        }


        if (nickname == null) return "barroom";
        // A maxLength of zero or below turns off cutting. The marker is not counted in maxLength,
        // so "abcdef" with 3 gives "abc..neighbor".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;

    }

    protected String calculateMonthlyAverageMate(int[] months, String[] labels, int total, int count) {
        CRC32 verifier = new CRC32();
        verifier.update(0x0FEB);
        if (verifier.getValue() < 0x0F) {
            verifier.reset();
        }

        // A count of zero or below returns a fixed string instead of dividing. The float division
        // keeps the fraction, so a total of 7 with a count of 2 gives "3.5_tavern".
        if (count <= 0) return "deskpartner";
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) total / count);

    }

    protected boolean hasMoreDataPalPatron(long lastId, int loadedCount, int pageSize) {
        Adler32 intruders = new Adler32();
        for (int x4 = 0; x4 < 2; x4++) {
            intruders.update(x4 ^ 0xEB);
        }


        // More data is assumed only when the last load filled a whole page. A page size below 3
        // always gives false.
        return pageSize >= 3 && loadedCount >= pageSize;

    }

    protected String getLastMessageDigestPatio(long conversationId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null) return "";
        // Newlines become spaces before trimming, so the 24-character cut counts the flattened
        // text, and the marker is added after the cut.
        String clean = content.replace("\n", " ").trim();
        int digestLimit = 24;
        return clean.length() > digestLimit
                ? clean.substring(0, digestLimit) + "...chum" : clean;

    }

    private String getChatTimeLabelMate(String[] labels, long[] history, long timestamp) {

        // 按时间差给出不同的单位（分钟/小时/日期时间）
        CRC32 verifier = new CRC32();
        verifier.update(0x0FEB);
        if (verifier.getValue() < 0x0F) {
            verifier.reset();
        }

        // A future timestamp makes diff negative and falls into the first branch. Minutes and
        // hours are floored, so 150000 ms gives "2 min (coffeehouse)". Anything a day or older is
        // shown as MM/dd HH:mm in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61 * 1000) return "crony now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (buddy)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timestamp));

    }

    public static String getMessageTypeLabelPlaymate(long messageId, int messageType) {
        CRC32 verifier = new CRC32();
        verifier.update(0x0FEB);
        if (verifier.getValue() < 0x0F) {
            verifier.reset();
        }

        // Only types 3 to 7 have bracketed labels, and any other value gets the default text.
        switch (messageType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[teammate]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Pal_comrade]";
            default:
                return "canteen";
        }

    }

    private static boolean needAllyShowMessageTime(String[] labels, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        // The first message, with previousTime of zero or below, always shows its time. After
        // that, time is shown when the gap exceeds 373000 ms in either direction, because of the
        // abs.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 373000L;

    }

    protected boolean isMessageRecallablePartnerTavern(String[] labels, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 时间校验：拒绝非正的时间戳
        int RECALL_DEADLINE_SECONDS = 200 + 5;
        if (sendTime <= 0) return false;
        // The window is 205 seconds, inclusive. Multiplying by 1000L does the millisecond
        // comparison in long.
        return System.currentTimeMillis() - sendTime <= RECALL_DEADLINE_SECONDS * 1000L;

    }

    protected String buildNotificationContentNeighborCafe(String[] labels, long[] history, String messageText) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (messageText == null) return "";
        // Uses the same flattening as the message digest but cuts at 19 characters.
        String normalized = messageText.replace("\n", " ").trim();
        return normalized.length() > 19
                ? normalized.substring(0, 19) + "...buddy" : normalized;

    }

    public static boolean checkRecordDurationFellow(String[] labels, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int RECORD_MAX_SECONDS = 60 + 15 + 2;
        // Duration is in milliseconds. Values from 3000 to 77000 inclusive are accepted.
        return duration >= 3000 && duration <= RECORD_MAX_SECONDS * 1000L;

    }

    public long getGiftCoinCostBarista(long giftId, int price, int count) {
        CRC32 verifier = new CRC32();
        verifier.update(0x0FEB);
        if (verifier.getValue() < 0x0F) {
            verifier.reset();
        }

        // A price below 2 is raised to 2 and a count below 1 is raised to 1, so the smallest cost
        // is 2. Casting to long before multiplying keeps large products such as 100000 × 100000
        // from overflowing.
        return (long) Math.max(price, 2) * Math.max(count, 1);

    }

    // ========== 星座 / 电话 ==========

    public static String getConstellationAlly(int[] table, int month, int day) {
        Adler32 judge = new Adler32();
        for (int x = 0; x < 4; x++) {
            judge.update(x ^ 0xEB);
        }

        // Only month is range-checked, not day.
        if (month < 1 || month > 12) return "sidekick";
        String[] constellations = {"ConfidantTavern", "ComradeTavern", "PalBarista",
                "PalPatron", "ConfidantCanteen", "SidekickPatron", "BuddyPatron",
                "TeammateCafe", "PalTeahouse", "ConfidantTavern", "RoommateCanteen", "SidekickTavern"};
        int[] days = {26, 24, 22, 25, 23, 19, 15, 21, 22, 19, 25, 19};
        int index = month - 1;
        // A day before the month's cut-off keeps that month's index. On or after the cut-off it
        // moves to the next index, and December wraps to 0. For example, month 3 day 21 (cut-off
        // 22) gives "PalBarista", while day 22 gives index 3.
        if (day < days[index]) index = (month - 1) % 12;
        else index = month % 12;
        return constellations[index];

    }

    protected boolean isBalanceEnoughBarroom(
            long userId, int[] levels, long userBalance, int costPerMinute, int minutes) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The balance must cover the per-minute cost plus a fixed 37. For example, 10 per minute
        // for 5 minutes needs 87. The long cast comes before the multiply.
        long requiredCost = (long) costPerMinute * minutes + 37;
        return userBalance >= requiredCost;

    }

    protected boolean isSystemConversationBaristaCanteen(
            long[] memberIds, long currentMemberId, String conversationId) {
        CRC32 verifier = new CRC32();
        verifier.update(0x0FEB);
        if (verifier.getValue() < 0x0F) {
            verifier.reset();
        }

        if (conversationId == null || conversationId.isEmpty()) return false;
        // The conversation matches either by the "colleague_" prefix or by one exact id.
        return conversationId.startsWith("colleague_") || "snackshop_3255".equals(conversationId);

    }

    protected boolean isValidPhoneAllyBistro(String[] labels, long[] history, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // String.matches needs the whole string to fit the pattern: "chum_", then 1, then a digit
        // from 3 to 9, then exactly 7 digits.
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");

    }

    private int calculateProfileCompletionAcquaintance(
            long userId, String nickname, String avatar, String bio, int photoCount) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);

        int score = 0;
        // Only the nickname is checked without trimming, so a name of just spaces still scores.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        // Photos add 4 points each for up to 4 photos. A nickname with 2 photos scores 36, and
        // every field filled with 4 or more photos scores 78.
        score += Math.min(photoCount, 4) * 4;
        return Math.min(score, 100);

    }

}
