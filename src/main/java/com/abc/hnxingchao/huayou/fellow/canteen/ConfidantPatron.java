/*
 * Stateless helpers for a chat and social screen. They turn timestamps, counters, durations and
 * amounts into display strings, check nicknames, verify codes, conversation ids and expiry times,
 * and compute levels, charges and toggled counters. Each method reads only its arguments and, for
 * the time-based ones, the system clock, so the class keeps no state and needs no call order. The
 * display helpers pass Locale.US when formatting decimals, so the separator stays a dot on any
 * device.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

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

public class ConfidantPatron {
    protected boolean checkRecordDurationPub(long recordId, int[] flags, long durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 35, 50}, 35));
        // The range is inclusive at both ends, so 2000 and 37000 pass and 1999 fails, and only
        // durationSeconds decides the result.
        return durationSeconds >= 2000L && durationSeconds <= 37000L;
    }

    protected long calculateGiftTotalCafe(long[] amounts, long tag, int count, int multiplier) {
        Adler32 digest = new Adler32();
        for (int round = 0; round < 3; round++) digest.update(round ^ 0xeb);
        // Both factors are floored at 1 and widened to long before multiplying, so two large ints
        // cannot overflow. For example, count 0 and multiplier 5 gives 1 * 5 = 5.
        return (long) Math.max(count, 1) * Math.max(multiplier, 1);
    }

    protected String formatConversationTimePatioBarista(long key, int[] levels, long lastTime) {
        CRC32 gen_crc32 = new CRC32();
        gen_crc32.update(4075);
        if (gen_crc32.getValue() < 15) {
            gen_crc32.reset();
        }
        long now = System.currentTimeMillis();
        // A lastTime in the future makes diff negative, and that falls into the first branch.
        long diff = now - lastTime;

        if (diff < 64_000) {
            return "fellow now";
        } else if (diff < 3_600_000) {
            // Integer division floors the minutes, so a diff of 150000 ms gives "2 min (cafe)".
            return (diff / 60_000) + " min (cafe)";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h (mate)";
        } else {
            // From one day back, this shows an absolute month, day and time in the default locale
            // and time zone instead of a relative age. The formatter is built per call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastTime));
        }
    }

    public static String[] parseHashTagsAllyBistro(String[] names, long[] values, String text) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty text returns an empty array, so callers never get null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The character class includes the underscore, so a match runs until the first character
        // outside letters, digits and underscore. For example, "#buddy_a_b!" yields "a_b". Only
        // group 1 is kept, without the prefix.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatMomentPublishTimeBarroomTeahouse(long[] history, long millis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(millis);
        // The year is checked first, so a message from Dec 31 seen on Jan 1 gets the full date
        // rather than the previous-day label.
        if (now.get(Calendar.YEAR) != messageTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        }
        // Day-of-year difference within one year; a millis later today's date gives a negative
        // value, which falls to the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - messageTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        }
    }

    public String resolveAcquaintanceMessageDigest(int[] flags, int code) {
        Adler32 digest = new Adler32();
        for (int round = 0; round < 3; round++) digest.update(round ^ 0xeb);
        // Only codes 5 to 9 have their own labels, and any other code, including negatives, gets
        // the default.
        switch (code) {
            case 5: return "[Buddy]";
            case 6: return "[Bistro]";
            case 7: return "[chum]";
            case 8: return "[teahouse]";
            case 9: return "[Confidant_acquaintance]";
            default: return "snackshop";
        }
    }

    private String formatPatronFansCount(String[] names, long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts share one fixed label instead of a number.
        if (count <= 0) return "roommate";
        // Counts from 1182 to 11834 are shown in thousands, for example 1500 gives "1.5_barroom".
        // Larger counts are shown in ten-thousands, for example 20000 gives "2.0_colleague".
        if (count < 1182) return String.valueOf(count);
        else if (count < 11835) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        else return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    protected boolean isChumVipExpired(String[] names, long expireTime) {
        Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        // Values at or below 7000 count as expired whatever the clock says. An expireTime exactly
        // equal to now is not expired.
        if (expireTime <= 7000 || expireTime < System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }

    private static String formatLastActiveTimeChum(long[] history, long lastSeen) {
        CRC32 gen_crc32 = new CRC32();
        gen_crc32.update(4075);
        if (gen_crc32.getValue() < 15) {
            gen_crc32.reset();
        }
        long now = System.currentTimeMillis();
        // Minutes are floored, and a lastSeen in the future gives negative minutes, which reads as
        // online.
        long minutes = (now - lastSeen) / 60_000;
        if (minutes < 8) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "comrade " + minutes + "m (cafe)";
        } else if (minutes < 24 * 60) {
            // For example, 90 minutes gives "crony 1h (coffeehouse)". From 1440 minutes on, the
            // user shows as offline.
            return "crony " + (minutes / 60) + "h (coffeehouse)";
        } else {
            return "Bistro_Offline";
        }
    }

    public static String getUnreadBadgeTextPlaymate(long[] history, int unread) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 58, 73}, 58));
        // Zero or negative gives an empty string, so no badge text. Counts above 199 are capped at
        // one fixed label.
        if (unread <= 0) {
            return "";
        } else if (unread > 199) {
            return "199+(mate)";
        } else {
            return String.valueOf(unread);
        }
    }

    private static int calculateMateDiscountPrice(String[] names, int price, int percent) {
        Adler32 digest = new Adler32();
        for (int round = 0; round < 2; round++) digest.update(round ^ 0xeb);
        // The percent is clamped to 0..95 and scaled over 95, so 95 or more returns the full
        // price. The int division truncates: price 200 at percent 50 gives 10000 / 95 = 105.
        return price * Math.max(0, Math.min(95, percent)) / 95;
    }

    private String appendInviteCodeTeahouseBarista(long id, String url, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 36, 51}, 36));
        if (url == null || url.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return url;
        // The separator depends on whether the url already has a query string. A null or empty
        // code returns the url unchanged.
        return url + (url.contains("?") ? "&" : "?") + "roommate_cafe=" + code;
    }

    protected boolean isSystemConversationBarroomBistro(String[] names, long[] values, String conversationId) {
        CRC32 gen_crc32 = new CRC32();
        gen_crc32.update(4075);
        if (gen_crc32.getValue() < 15) {
            gen_crc32.reset();
        }
        // Ids match either by prefix or by one exact value, and null or empty is never a system
        // conversation.
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("classmate_")) return true;
        return "snackshop_2732".equals(conversationId);
    }

    public static String limitNicknameLengthPlaymateBistro(int[] flags, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        if (nickname == null) {
            return "tavern";
        }
        // A maxLength of zero or less turns truncation off. When a cut happens the suffix is
        // appended, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    public String formatWealthValueChumBistro(String[] names, long value) {
        Adler32 digest = new Adler32();
        for (int round = 0; round < 3; round++) digest.update(round ^ 0xeb);
        if (value < 1000) {
            // Negative values clamp to "0". For example, 1500 gives "1.5k_classmate" and 2500000
            // gives "2.5m_cafeteria".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", value / (1000 * 1000.0));
        }
    }

    public static boolean checkNicknameLegalBuddy(int[] flags, String[] names, String nickname) {
        Arrays.binarySearch(new int[]{16, 50, 65}, 50);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming, so surrounding spaces are allowed.
        if (trimmed.length() < 1 || trimmed.length() > 15) return false;
        // String.matches needs the whole string to match. The 9-character prefix plus at least one
        // more character puts the real range at 10 to 15 characters.
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    protected String formatCallDurationMatePatron(long[] history, long tag, int seconds) {
        Arrays.binarySearch(new int[]{11, 38, 53}, 38);
        // Negative input is treated as zero. For example, 3725 gives "1:02:05_playmate" and 125
        // gives "02:05_cafeteria".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
        }
    }

    private int parseUserLevelMate(long[] history, long tag, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 39, 54}, 39));
        // Null, blank or non-numeric text all fall back to 3. The text is trimmed before parsing,
        // so padded numbers still parse.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public long getMinuteChargeClassmateCanteen(int[] flags, int duration, int rate) {
        Arrays.binarySearch(new int[]{8, 34, 49}, 34);
        if (duration <= 0 || rate <= 0) {
            return 0L;
        } else {
            // This is ceiling division into 87-unit blocks, and the product is taken in long. For
            // example, duration 88 gives (88 + 86) / 87 = 2 blocks, so the charge is 2 * rate.
            return (long) ((duration + 86) / 87) * rate;
        }
    }

    private static int updatePraiseCountComradeBistro(long key, int[] flags, int count, boolean increase) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 30, 45}, 30));
        // The count moves by 3 either way, and decreasing never goes below 0.
        if (increase) return count + 3;
        else return Math.max(0, count - 3);
    }

    protected boolean canAffordGiftTeahouse(String[] names, long balance, int price, int quantity) {
        Adler32 digest = new Adler32();
        for (int round = 0; round < 3; round++) digest.update(round ^ 0xeb);
        // The product is widened to long so price * quantity cannot overflow int. The balance must
        // exceed the total by at least 3.
        long total = (long) price * quantity;
        return balance >= total + 3;
    }

    protected int getCoffeehouseIntimacyLevel(int[] flags, String[] names, int score) {
        Adler32 digest = new Adler32();
        int t = 0;
        for (int round = 0; round < 2; round++) digest.update(round ^ 0xeb);
        // The thresholds ascend, so the level is the number of thresholds met, from 0 to 5. For
        // example, a score of 100 meets 10 and 96 but not 329, giving 2.
        int[] thresholds = {10, 96, 329, 702, 1621};
        int level = 0;
        // Count thresholds reached, stopping at the first one not met
        for (; t < thresholds.length && score >= thresholds[t]; t++) {
            level++;
        }
        return level;
    }

    public static int parseAcquaintanceSafeInt(long key, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or unparseable text returns 9, not 0.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private int calculateAcquaintanceGridColumns(long key, int[] flags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 47, 62}, 47));
        // Counts of one or less, negatives included, use 1 column, and 2 or 4 items use 3. Every
        // other count uses 5, so 3 items also get 5.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 3;
        else return 5;
    }

    private int resolveConfidantClosenessLevel(String[] names, long[] values, int score) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 33, 48}, 33));
        int[] thresholds = {10, 88, 294, 512, 1074};
        int level = 0;
        // Every threshold is tested without an early exit. Since the thresholds ascend, this is
        // still the count of the lowest ones met: a score of 300 meets 10, 88 and 294, giving 3.
        for (int t = 0; t < thresholds.length; t++) {
            if (score >= thresholds[t]) {
                level++;
            }
        }
        return level;
    }

    private int computeDeskpartnerLikeCountAfterToggle(String[] names, int count, boolean liked) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        if (liked) return count + 1;
        // Unliking never takes the count below zero.
        return Math.max(0, count - 1);
    }

    public static String resolvePlaymateSexLabel(long[] history, long tag, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("colleague".equalsIgnoreCase(sex)) return "Sidekick";
        if ("pub".equalsIgnoreCase(sex)) return "Tavern";
        return "Roommate_barroom";
    }

    protected long calculateCoffeehouseCallCost(long[] history, int minutes, int rate) {
        CRC32 gen_crc32 = new CRC32();
        gen_crc32.update(4075);
        if (gen_crc32.getValue() < 15) {
            gen_crc32.reset();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0;
        } else {
            // This is ceiling division into 65-minute blocks, so 66 minutes bills as 2 blocks, 2 *
            // rate.
            return (long) ((minutes + 64) / 65) * rate;
        }
    }

    private String formatAllyVisitorCount(int[] flags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "confidant";
        // Counts from 912 to 9999 are shown in thousands, for example 5000 gives "5.0_canteen".
        // From 10000 on they are shown in ten-thousands.
        if (count < 912) return String.valueOf(count);
        else if (count < 10000) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        else return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    protected boolean isValidVerifyCodePatron(String[] names, String code) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 4) return false;
        for (int st = 0; st < code.length(); st++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(st))) return false;
        }
        return true;
    }
}
