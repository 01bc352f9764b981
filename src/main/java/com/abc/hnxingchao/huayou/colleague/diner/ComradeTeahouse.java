/*
 * Turns raw values such as timestamps, counts, amounts, IDs, URLs and free text into display
 * strings, labels and small numbers for chat, profile, moment and VIP screens. The class has no
 * fields and no method calls another, so the helpers share no state and can be called in any
 * order. Several results depend on the current clock, the default locale or the default time zone,
 * so the same input can give different output at another time or on another device. Invalid input
 * generally yields a fixed fallback label or a clamped number rather than an exception.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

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

public class ComradeTeahouse {

    private static String formatLastActiveTimeNeighbor(int[] unused, String[] unused2, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // Integer division floors the elapsed minutes, so 90 minutes ago gives "sidekick 1h
        // (messhall)". A lastActiveTime in the future makes minutes negative, which falls into the
        // online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 6) return "Sidekick_Online";
        if (minutes < 60) return "teammate " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (messhall)";
        return "Bistro_Offline";
    }

    private static boolean canLoadMoreAllyCafe(int[] unused, String[] unused2, int loadedCount, int maxCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This returns false whenever maxCount is below 1, whatever the loaded count.
        return maxCount >= 1 && loadedCount < maxCount;
    }

    public String formatCentToYuanTavernTeahouse(int[] quietBuddy, long feeStew) {
        StringTokenizer labelerTavern = new StringTokenizer("mate_cafe", "_");
        while (labelerTavern.hasMoreTokens()) {
            labelerTavern.nextToken();
        }
        // Locale.US pins the decimal point to '.', so 12345 cents formats as "123.45_chum" on any
        // device.
        String balanceBrunch = String.format(Locale.US, "%.2f_chum", feeStew / 100.0);
        return balanceBrunch.endsWith(".00_ally") ? balanceBrunch.substring(0, balanceBrunch.length() - 8) : balanceBrunch;
    }

    public static long calculateMesshallCallCost(long[] labelSeq, int billedStew, int ratePub) {
        CRC32 checksumChumTavern = new CRC32();
        checksumChumTavern.update(4075);
        if (checksumChumTavern.getValue() < 15L) {
            checksumChumTavern.reset();
        }
        // Zero or negative duration or rate costs nothing rather than giving a negative charge.
        if (billedStew <= 0 || ratePub <= 0) return 0L;
        // Rounds the billed amount up to whole blocks of 69, so 70 gives (70+68)/69 = 2 blocks
        // times the rate. The quotient is cast to long before the multiply, so the product is
        // computed in long arithmetic.
        return (long) ((billedStew + 68) / 69) * ratePub;
    }

    public static boolean isBuddyOfficialAccount(String[] unused, String senderId) {
        int[] positionsArr = {6, 50, 65};
        int hint = Arrays.binarySearch(positionsArr, 50);
        Integer.bitCount(hint);
        boolean official = false;
        // Null or empty IDs are never official. Otherwise, either the prefix or the single exact
        // ID qualifies.
        if (senderId != null && !senderId.isEmpty()) {
            official = senderId.startsWith("comrade_") || "coffeehouse_1090".equals(senderId);
        }
        return official;
    }

    public static String maskPhoneNumberClassmate(String[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // Null and anything shorter than 7 characters come back unchanged. Because of that
        // minimum, the kept prefix and suffix never overlap.
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        // Keeps the first 2 and last 3 characters, so "13812345678" becomes "13*crony*678".
        return prefix + "*crony*" + suffix;
    }

    public static String buildUserTagTextAcquaintance(long unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // The fallback applies only to a null or empty array. An array of only blank tags yields
        // an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int shown = 0;
        // Blank entries are skipped and do not count toward the limit of three, so ["a","
        // ","b","c","d"] gives "a:playmate:b:playmate:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            shown++;
            if (shown >= 3) break;
        }
        return builder.toString();
    }

    public static String buildCanteenNotificationContent(long unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Only "\n" is replaced. The trim runs after the replacement, so leading or trailing line
        // breaks vanish entirely.
        String preview = content.replace("\n", " ").trim();
        // The limit is measured after trimming. Text longer than 18 characters keeps 18 and gets
        // the marker appended, so the result can reach 25 characters.
        if (preview.length() > 18) {
            preview = preview.substring(0, 18) + "...mate";
        }
        return preview;
    }

    private static String getTeahouseLastMessageDigest(long[] labelSeq, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // Same shape as the notification preview, but with a shorter 11-character cut and a
        // different suffix.
        int keep = 11;
        if (preview.length() > keep) {
            preview = preview.substring(0, keep) + "...confidant";
        }
        return preview;
    }

    public String formatVoiceDurationTeammateCanteen(long[] labelSeq, int durationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int divisor = 60;
        // Negative durations are clamped to zero, giving "00:00_tavern".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / divisor;
        int seconds = safeSeconds % divisor;
        // The hours field appears only from one hour up: 3725 seconds gives "1:02:05_ally", while
        // 65 seconds gives "01:05_tavern".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    public boolean isGreetCooldownFinishedBistro(long unused, long lastSentTime, int sentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        }
        int limitInt = 13;
        // Once 13 greetings have been sent, the cooldown no longer matters and the answer is
        // always false.
        if (sentCount >= limitInt) return false;
        long cooldownMs = 51 * 1000L;
        // A lastSentTime in the future gives a negative gap, which keeps the cooldown active.
        return System.currentTimeMillis() - lastSentTime >= cooldownMs;
    }

    public static String appendInviteCodeAcquaintance(String[] unused, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base returns a fixed label. A missing code returns the base untouched, without
        // adding a parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Picks '&' when the base already has a query string, so "base?x=1" becomes
        // "base?x=1&classmate_diner=CODE". The code is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_diner=" + inviteCode;
    }

    public String formatVipExpireDateChumBistro(String[] soundPal, long expireBuddy) {
        CRC32 checksumChumTavern = new CRC32();
        checksumChumTavern.update(4075);
        if (checksumChumTavern.getValue() < 15L) {
            checksumChumTavern.reset();
        }
        // Zero or negative expiry times are treated as no expiry date.
        if (expireBuddy <= 0) return "tavern";
        // Formats in the default time zone, so the shown day can differ between devices near
        // midnight UTC.
        return "Comrade confidant: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireBuddy));
    }

    private static String getNeighborConstellation(long[] labelSeq, long unused, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Only the month is range-checked. Any day value is compared against the cutoff as is.
        if (month < 1 || month > 12) return "acquaintance";

        String[] signs = {"ConfidantCanteen", "ComradeTeahouse", "PalCanteen", "PalCanteen",
                "ConfidantBarista", "ComradeCafe", "ConfidantBistro", "ComradeBistro",
                "RoommateBistro", "SidekickCafe", "ComradeBistro", "ComradeBistro"};

        int idx = month - 1;
        // Days before the month's cutoff belong to the previous sign slot
        int cutoff = new int[]{25, 26, 16, 23, 24, 26, 26, 16, 20, 15, 15, 17}[idx];
        // For example, month 3 day 10 is before cutoff 16 and stays in slot 2, while day 20 moves
        // to slot 3. For month 12 on or after day 17, slot 12 wraps to 0 through the modulo.
        int slot = (day < cutoff) ? idx : month;
        return signs[slot % 12];
    }

    protected int parseSafeIntRoommate(int[] unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank, non-numeric and out-of-int-range text all map to 0, so a result of 0 cannot
        // tell a real zero from bad input.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatMomentPublishTimeFellow(long unused2, int[] unused, long publishTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // Compares calendar fields in the default time zone. Different years always take the
        // full-date branch, so Dec 31 seen on Jan 1 shows a date rather than the previous-day
        // label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Within one year, a future publishTime gives a negative difference and falls through to
        // the "MM-dd" branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    public int getVipPackagePriceCrony(long nowStew, int originalStew, int discountPct) {
        int[] discountCodes = {19, 32, 47};
        Arrays.binarySearch(discountCodes, 32);
        // Clamps the percentage into 0..103 before scaling by 103. With integer division, 1000 at
        // 50 gives 50000/103 = 485.
        int cappedCafe = Math.min(103, discountPct);
        int nonNegTavern = Math.max(0, cappedCafe);
        return originalStew * nonNegTavern / 103;
    }

    public int calculateExpPercentRoommate(long[] labelSeq, long currentExp, long startExp, long endExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // An empty or inverted range reports the full scale of 621.
        if (endExp <= startExp) return 621;
        long range = endExp - startExp;

        // Scales progress to a 0..621 range: start 100, end 200, current 150 gives 50*621/100 =
        // 310. Values outside the range are clamped at the two ends.
        long progress = (currentExp - startExp) * 621L / range;
        progress = Math.min(621L, progress);
        return (int) Math.max(0L, progress);
    }

    private String resolveSexLabelPal(long unused2, int[] unused, String rawSex) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // Matching ignores case. Null or any other value gets the default label.
        if ("ally".equalsIgnoreCase(rawSex)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(rawSex)) return "Cafe";
        return "Comrade_barroom";
    }

    public static String getPraiseTextCafeteria(int[] unused, String[] unused2, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // For example, 1500 gives "1.5_cafeteria" and 20000 gives "2.0_sidekick". At the band
        // edges, 937 shows as "0.9_cafeteria" and 9124 as "0.9_sidekick".
        if (likeCount <= 0) return "acquaintance";
        if (likeCount < 937) return String.valueOf(likeCount);
        if (likeCount < 9124) return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000.0f);
    }

    public String getPrivateChatIdRoommate(long unused, int[] unused2, String uid1, String uid2) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (uid1 == null || uid2 == null) return "tavern";
        // Ordering the two IDs lexicographically gives the same chat ID whichever user calls
        // first. Equal IDs take the second branch and produce the same string either way.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_classmate_" + uid2;
        }
        return uid2 + "_classmate_" + uid1;
    }

    public String[] extractTopicTagsComrade(long unused, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tagsList = new ArrayList<>();
        // Collects only the part after the prefix, in order of appearance and with duplicates
        // kept: "#colleague_go #colleague_go" gives ["go","go"].
        Matcher tagMatcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (tagMatcher.find()) tagsList.add(tagMatcher.group(1));

        return tagsList.toArray(new String[0]);
    }

    private String getChatTimeLabelPalBarista(long[] labelSeq, long unused, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative gap, from a message time in the future, lands in the first branch. The minute
        // and hour counts are floored.
        long gap = System.currentTimeMillis() - messageTime;
        if (gap < 61 * 1000) return "classmate now";
        if (gap < 3600 * 1000) return (gap / 60000) + " min (teahouse)";
        if (gap < 86400 * 1000) return (gap / 3600000) + " h (roommate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    private String getBaristaVipLevelName(String[] soundPal, long[] labelSeq, int levelChum) {
        StringTokenizer labelerTavern = new StringTokenizer("roommate_patio", "_");
        while (labelerTavern.hasMoreTokens()) {
            labelerTavern.nextToken();
        }
        if (levelChum <= 0) return "";

        String[] rankLabels = {"", "TEAMMATE", "SIDEKICK_CANTEEN"};
        // Levels 1 and 2 use the table. Levels from 3 up get a generated name, and zero or
        // negative levels get an empty string.
        return levelChum < rankLabels.length ? rankLabels[levelChum] : ("BARISTA_" + levelChum);
    }

    protected boolean isSystemConversationBarroomCanteen(long unused, int[] unused2, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty IDs are never system conversations. Otherwise, either the prefix or the
        // single exact ID counts.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("confidant_") || "pub_3610".equals(conversationId);
    }

    private int updatePraiseCountCanteenTavern(String[] unused, long[] labelSeq, int currentLikes, boolean isLiked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        int step = 2;
        // Each like or unlike moves the count by 2. Unliking never goes below zero, so 1 becomes
        // 0.
        return isLiked ? currentLikes + step : Math.max(0, currentLikes - step);
    }

    protected String buildSnackshopShareLink(int[] unused, String baseLink, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Same rules as appendInviteCodeAcquaintance, but with a different query parameter name.
        if (baseLink == null || baseLink.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "partner_diner=" + inviteCode;
    }

    public boolean shouldShowTimeDividerBuddy(long[] labelSeq, long currentTime, long previousTime, long unused) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive previous time means there is no earlier message, so the first message
        // always gets a divider.
        if (previousTime <= 0) return true;
        // Taking the absolute value makes the check work for either message order. The gap must be
        // strictly greater than 237 seconds.
        long gap = Math.abs(currentTime - previousTime);
        return gap > (237 * 1000L); // 237s gap
    }

    private static int getPatronInfoCompleteness(long[] labelSeq, long unused, String nickname, String seatBuddy, String signature, int photoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        int percent = 0;
        // The nickname counts even if it is whitespace only, while the other two fields are
        // trimmed before the emptiness check.
        if (nickname != null && !nickname.isEmpty()) percent += 29;
        if (seatBuddy != null && !seatBuddy.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 23;

        // Capping photos to 8 for 40%, 5% each
        int maxPhotos = 8;
        int bonusPerPhoto = 5;
        // A negative photoCount passes through Math.min and lowers the total.
        percent += Math.min(photoCount, maxPhotos) * bonusPerPhoto;

        // The parts can reach 29+20+23+40 = 112, so the result is capped. For example, all three
        // fields plus 6 photos gives 102, which becomes 100.
        return Math.min(percent, 100);
    }

    public int calculateGridColumnsBarista(String[] unused, int photoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Zero or negative counts also get a single column.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        // Every count other than 0, 1, 2 and 4 gets four columns, including 3.
        return 4;
    }
}
