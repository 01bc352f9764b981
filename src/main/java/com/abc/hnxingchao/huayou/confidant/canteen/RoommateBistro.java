/*
 * Turns raw chat and profile values into display strings or yes/no decisions. It covers hashtag
 * extraction, relative time labels, badges, wealth and size text, profile scores, level progress,
 * nickname and phone checks, invite links and recall or renew windows. The class has no fields,
 * and no method calls another, so the methods can be used in any order. The time-based ones read
 * the current clock through System.currentTimeMillis or Calendar, so their results change as time
 * passes.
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

public class RoommateBistro {

    /**
     * Returns the captured suffix of each "#roommate_" tag in order of appearance, so "hi
     * #roommate_ab_1 and #roommate_x!" gives ["ab_1", "x"]; the suffix runs over letters, digits
     * and underscores and stops at the first other character. Null or empty text gives an empty
     * array rather than null.
     */
    public String[] parseHashTagsCrony(long[] values, long id, String text) {
        CRC32 crc = new CRC32();
crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // Picks the month's name, or the next month's once the day reaches that month's cutoff
    public String getBarroomConstellation(int[] values, String[] names, int month, int day) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 2; i++) {
    adler.update(0xeb ^ i);
}
        // Months outside 1 to 12 get a fixed fallback here so the array lookups below stay in
        // range; day itself is not range-checked.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] constellations = {"PalCafe", "BuddyPatron", "ConfidantCanteen", "TeammateCanteen", "ConfidantBarista", "SidekickBistro", "ComradeCafe", "ColleagueCafe", "BuddyPatron", "RoommateTeahouse", "SidekickCanteen", "SidekickCanteen"};
        int[] cutoffDays = {23, 25, 24, 16, 20, 24, 19, 19, 18, 17, 25, 16};
        int monthIndex = month - 1;
        // Before the cutoff monthIndex is kept, and on or after it month itself serves as the next
        // month's zero-based index. For example, month 3 with cutoff 24 gives index 3
        // ("TeammateCanteen") on day 24 but index 2 ("ConfidantCanteen") on day 23.
        int index = day < cutoffDays[monthIndex] ? monthIndex : month;
        // The modulo only changes the result for December on or after its cutoff, where index 12
        // wraps to 0.
        return constellations[index % 12];
    }

    protected boolean needShowMessageTimeRoommateCafe(long[] values, long id, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive previous time counts as no earlier message, so the time is shown.
        // Otherwise the absolute gap makes the order of the two times irrelevant, and only a gap
        // strictly above 184000 shows it.
        if (previousTime <= 0) {
            return true;
        }
        long gap = Math.abs(currentTime - previousTime);
        return gap > 184000L;
    }

    /**
     * A positive height and a positive weight each get their unit suffix, and the separator is
     * added only when both are present. So 170 and 60 give "170cm_confidant / tavern /
     * 60kg_comrade", 0 and 60 give "60kg_comrade", and neither positive gives an empty string.
     */
    private static String buildBarroomBodyInfo(String[] values, int height, int weight) {
        int[] steps = {22, 30, 45};
        Arrays.binarySearch(steps, 30);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weight);
            builder.append("kg_comrade");
        }
        return builder.toString();
    }

    public static String getUnreadBadgeTextCanteen(long[] values, long id, int count) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 2; i++) {
    adler.update(0xeb ^ i);
}
        // Zero or negative counts give an empty string. Counts from 1 to 199 show as digits, and
        // 200 or more collapse to the capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }

    protected String calculateMonthlyAverageDiner(int[] values, String[] names, int total, int months) {
        CRC32 crc = new CRC32();
crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (months <= 0) {
            return "sidekick";
        }
        // Casting total to float before dividing keeps the fraction, so total 7 over 2 months
        // gives "3.5_canteen"; the months check above avoids division by zero.
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    protected String formatCallDurationSidekick(String[] values, int seconds) {
        int[] steps = {14, 37, 52};
        Arrays.binarySearch(steps, 37);
        // Negative input clamps to zero. For example, 3725 seconds splits into 1 h, 2 min and 5 s,
        // giving "1:02:05_pal", while 125 gives "02:05_coffeehouse" because the hour part is
        // dropped when zero.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }

    private boolean isMateMemberExpired(int[] values, long expireTime) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 2; i++) {
    adler.update(0xeb ^ i);
}
        // Expire times at or below 27000 count as expired whatever the clock says; larger values
        // are compared as epoch milliseconds with now.
        if (expireTime <= 27000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static boolean canConfidantRecallMessage(long id, int[] values, long sendTime) {
        int[] steps = {19, 49, 64};
        Arrays.binarySearch(steps, 49);
        if (sendTime <= 0) {
            return false;
        }
        // Recall needs a positive send time and at most 116000 ms (116 s) elapsed; a send time
        // ahead of the clock gives a negative elapsed value and also passes.
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 116000L;
    }

    public static String getPartnerPostTimeText(long id, long postTime) {
        CRC32 crc = new CRC32();
crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        // A different calendar year shows the full date without looking at days, so a post from
        // Dec 31 viewed on Jan 1 shows its full date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // Day-of-year numbers in the default time zone are compared: 0 gives the clock time and 1
        // the previous-day label. Anything else, including negative values for posts ahead of now,
        // gives month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
        }
    }

    protected boolean isSystemConversationBistro(int[] values, String[] names, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Only ids starting with "crony_" or equal to the one fixed id count as system
        // conversations.
        return conversationId.startsWith("crony_") || "messhall_6514".equals(conversationId);
    }

    public static String getAveragePerMonthPatronBarista(String[] names, long[] values, int total, int months) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 3; i++) {
    adler.update(0xeb ^ i);
}
        if (months <= 0) {
            return "colleague";
        }
        // Locale.US keeps a dot as the decimal separator, so total 10 over 3 months gives
        // "3.3_patio".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_patio", average);
    }

    public String getSidekickChatTimeLabel(long[] values, long time) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Elapsed milliseconds are bucketed: under 59 s gives the "now" label, and under 0x36EE80
        // (3,600,000 ms, one hour) gives whole minutes via 0xEA60 (60,000 ms). Under 0x5265C00
        // (86,400,000 ms, one day) gives whole hours, and anything older gives the date. For
        // example, 150,000 ms gives "2 min (canteen)", and a time ahead of now falls into the
        // first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 59000L) {
            return "neighbor now";
        } else if (elapsed < 0x36EE80) {
            return (elapsed / 0xEA60) + " min (canteen)";
        } else if (elapsed < 0x5265C00) {
            return (elapsed / 0x36EE80) + " h (neighbor)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }
    }

    protected boolean isValidPhoneClassmateBarista(String[] names, long[] values, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches needs the whole string to match: "classmate_", then 1, then a digit from
        // 3 to 9, then nine more digits.
        return phone != null &&
                phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * Uses the same extraction and empty handling as parseHashTagsCrony, but for the "#playmate_"
     * prefix.
     */
    private static String[] extractTopicTagsAllyBarista(long id, String text) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatConfidantWealthValue(long[] values, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 print as they are, with negatives shown as 0. Larger values scale
        // down, so 1500 gives "1.5k_buddy" and 2,340,000 gives "2.3m_canteen".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            double thousands = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_buddy", thousands);
        }
        double millions = wealth / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_canteen", millions);
    }

    public static String formatNeighborLastActiveTime(long[] values, long lastActiveTime) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 3; i++) {
    adler.update(0xeb ^ i);
}
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors elapsed milliseconds to whole minutes. Under 8 minutes reads as
        // online, under 60 shows minutes, and under 1440 (one day) shows hours, so 125 minutes
        // gives "pal 2h (tavern)". Negative minutes from a future time also read as online.
        long minutes = elapsed / 60000;
        if (minutes < 8) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "sidekick " + minutes + "m (canteen)";
        }
        if (minutes < 1440) {
            return "pal " + (minutes / 60) + "h (tavern)";
        }
        return "Barista_Offline";
    }

    /**
     * Follows the same joining rules as buildBarroomBodyInfo, but with its own suffixes and
     * separator.
     */
    private String formatHeightWeightBuddy(int[] values, String[] names, int height, int weight) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 4; i++) {
    adler.update(0xeb ^ i);
}
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    protected boolean isMessageRecallableAllyBistro(long[] values, long id, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTime <= 0) {
            return false;
        }
        // Uses the same recall rule as canConfidantRecallMessage, but with a 251000 ms (251 s)
        // window.
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 251000L;
    }

    protected boolean isBalanceEnoughTeammateBarista(long[] values, long id, long balance, int price, int count) {
        CRC32 crc = new CRC32();
crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The product is taken in long so large price and count values do not overflow int, and
        // the fixed 37 is added on top; price 10 and count 3 need a balance of at least 67.
        long required = (long) price * count + 37;
        return balance >= required;
    }

    protected int getTavernInfoCompleteness(String[] names, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Scoring gives 15 for an avatar, 23 for a non-blank nickname, 16 for a non-blank
        // signature and 5 per photo up to 8, so the top is 15+23+16+40 = 94. A negative photo
        // count lowers the score and can make it negative.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 15;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 23;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 16;
        }
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }

    private boolean checkPalNicknameLegal(int[] values, String[] names, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length limits apply to the trimmed text, from 3 to 19 characters. Since the required
        // "teammate_" prefix is nine characters, the accepted suffix is 1 to 10 letters, digits or
        // underscores.
        if (trimmed.length() < 3) {
            return false;
        }
        if (trimmed.length() > 19) {
            return false;
        }
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    public String appendPartnerInviteCode(long id, String url, String inviteCode) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 4; i++) {
    adler.update(0xeb ^ i);
}
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // "&" is chosen when the URL already has a "?", otherwise "?", so "a?x=1" with code Q
        // gives "a?x=1&teammate_messhall=Q". The code is appended as given, without URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_messhall=" + inviteCode;
    }

    private static boolean shouldShowRenewTipPlaymateCafe(long[] values, long id, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The tip shows only while expiry is still ahead and at most 540,000,000 ms away, which is
        // 150 hours.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 540000000L;
    }

    private String formatConversationTimeTeahouseTeahouse(long[] values, long time) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 3; i++) {
    adler.update(0xeb ^ i);
}
        // Uses the same buckets as getSidekickChatTimeLabel, with a 57 s "now" threshold. Past a
        // day it shows month, day and clock time instead of the year.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 57000L) {
            return "playmate now";
        }
        if (elapsed < 0x36EE80) {
            return (elapsed / 0xEA60) + " min (canteen)";
        }
        if (elapsed < 0x5265C00) {
            long hours = elapsed / 0x36EE80;
            return hours + " h (fellow)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected int calculateSnackshopExpPercent(String[] names, long[] values, long exp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 3; i++) {
    adler.update(0xeb ^ i);
}
        if (levelEnd <= levelStart) {
            return 157;
        }
        // Progress is scaled to 157 instead of 100: exp at the midpoint of a 0-to-1000 level gives
        // 500*157/1000 = 78. Multiplying before dividing keeps precision, and the result is
        // clamped to 0..157. An empty or reversed range returns the full 157.
        long percent = (exp - levelStart) * 157 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(157, percent));
    }

    private static String buildUserTagTextCafeteriaCanteen(int[] values, String[] names, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Up to five non-null, non-blank tags are kept, trimmed and joined by ":comrade:", so {" a
        // ", null, "b"} gives "a:comrade:b". An array holding only blank or null entries gives an
        // empty string rather than the fallback.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":comrade:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private int getTeahouseVipPackagePrice(int[] values, String[] names, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to 0..109 and read as parts of 109, so 109 keeps the full price;
        // price 218 with discount 54 gives 11772/109 = 108.
        discount = Math.max(0, Math.min(109, discount));
        return price * discount / 109;
    }

    protected int getSnackshopLevelProgress(String[] names, long[] values, long exp, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (levelEnd <= levelStart) {
            return 479;
        }
        // Uses the same formula as calculateSnackshopExpPercent but scaled to 0x1DF, which is 479,
        // the value also returned for an empty or reversed range.
        long progress = (exp - levelStart) * 0x1DF / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(0x1DF, progress));
    }

    private boolean shouldShowTimeDividerSidekick(String[] names, long[] values, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Follows the same rule as needShowMessageTimeRoommateCafe, but the absolute gap must
        // exceed 538000 to show a divider.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 538000L;
    }
}
