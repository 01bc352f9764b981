/*
 * Turns raw numbers, strings and timestamps into short display text, and answers yes-or-no rule
 * checks such as balance, code format, time windows and send limits. Each method works only from
 * its own arguments, and the time-based ones also read the system clock, so their results change
 * with the moment of the call. The class has no fields, so the methods share no state and can be
 * called in any order. The text results append fixed suffixes, such as "_playmate" or "(pub)", to
 * the numeric part.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.util.StringTokenizer;

public class TeammateCanteen {
    protected String formatPatioMessageTime(int[] flags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The elapsed time picks a bucket: under 52000 ms gives a fixed phrase, under an hour
        // gives whole minutes, under a day gives whole hours, and anything older gives a date. For
        // example, 150000 ms ago gives 150000 / 60000 = 2, so "2 min (pub)". A future timestamp
        // makes diff negative and lands in the first bucket.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000L) return "ally now";
        if (diff < 3600000L) return diff / 60000L + " min (pub)";
        if (diff < 86400000L) return diff / 3600000L + " h (teammate)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private String formatTavernCharmValue(int[] flags, String[] labels, long charm) {
        java.util.Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        // Negative charm is clamped to 0. Locale.US keeps the decimal point a dot. Rounding with
        // %.1f can reach the next unit's display, for example 999950 gives "1000.0k_playmate", and
        // 12345 gives "12.3k_playmate".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_playmate", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", charm / 1000000.0);
    }

    private boolean isMessageRecallableNeighborBistro(long messageId, int[] flags, long sentAt) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // A missing or non-positive send time is never recallable. Otherwise the message stays
        // recallable for 242000 ms after sentAt, with the bound inclusive.
        if (sentAt <= 0) return false;
        return System.currentTimeMillis() - sentAt <= 242000L;
    }

    public boolean isBalanceEnoughMesshallBistro(int[] flags, String[] labels, long balance, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 45, 60}, 45);
        // The product is computed in long so price times count cannot overflow int. The balance
        // must also cover an extra 32, so price 10 with count 3 needs a balance of at least 62.
        return balance >= (long) price * (long) count + 32;
    }

    public int getNextPageOffsetConfidant(int[] flags, int offset, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        // Negative inputs are clamped to zero before adding, so offset -5 with pageSize 20 gives
        // 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected String getVipLevelNameSidekickPatron(String[] labels, int level) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative levels give an empty name. Levels 1 and 2 have fixed names, and every
        // higher level is built from its number.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "ROOMMATE_TEAHOUSE";
        return "CAFE_" + level;
    }

    protected String buildBadgeLabelDeskpartnerTavern(String[] labels, long[] ids, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 46, 61}, 46));
        // Counts from 1 to 199 show as plain digits, and anything larger collapses to one capped
        // label.
        if (count <= 0) return "";
        if (count > 199) return "199+(neighbor)";
        return String.valueOf(count);
    }

    public static boolean isSystemConversationConfidantBarista(long[] ids, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty id is never a system one. Otherwise, either the "fellow_" prefix or an
        // exact match with the single fixed id qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("fellow_") || "cafe_8973".equals(conversationId);
    }

    protected boolean isValidVerifyCodeNeighborBistro(long requestId, String code) {
        java.util.Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        // A code needs exactly six characters that pass Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null) return false;
        if (code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatCafeCommentCount(long[] ids, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Up to 1060 shows plain digits. From 1061 to 9503 the count is divided by 1000, so 2500
        // gives "2.5_snackshop". From 9504 up it is divided by 10000, so 9504 gives "1.0_crony".
        if (count <= 0) return "neighbor";
        if (count < 1061) return String.valueOf(count);
        if (count < 9504) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
    }

    private static String getPrivateChatIdChum(long[] ids, long timestamp, String userId, String otherUserId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Ordering the two ids lexicographically gives the same result whichever user comes first:
        // ("b","a") and ("a","b") both give "a_buddy_b". Equal ids fall to the last branch.
        if (userId == null || otherUserId == null) return "snackshop";
        if (userId.compareTo(otherUserId) < 0) return userId + "_buddy_" + otherUserId;
        return otherUserId + "_buddy_" + userId;
    }

    private boolean isPubMomentContentValid(long userId, int[] flags, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content counts as empty. Whitespace-only text is valid only with at least one
        // image, while non-blank text must be at most 281 characters after trimming, whatever the
        // image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 281;
    }

    private boolean shouldShowTimeDividerComrade(String[] labels, long previousTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // With no earlier time, a divider is always shown. After that, a gap of more than 134000
        // ms in either direction triggers one.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 134000L;
    }

    protected boolean isVoiceDurationValidFellow(String[] labels, long[] ids, long durationMs) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // Both bounds are inclusive, so 3000 and 26000 ms pass and 2999 fails.
        return durationMs >= 3000 && durationMs <= 26000;
    }

    public boolean shouldShowRenewTipPatio(long[] ids, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // This is true only while expiry is still ahead and at most 126000000 ms away. Times that
        // have already passed return false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 126000000L;
    }

    public static int getLevelProgressDeskpartnerBistro(long userId, int[] flags, long current, long levelStart, long levelEnd) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // Progress is on a 0 to 951 scale, and an empty or inverted range reports the full value.
        // For start 100, end 300 and current 200, the result is 100 * 951 / 200 = 475. Values
        // outside the range clamp to 0 or 951.
        if (levelEnd <= levelStart) return 951;
        return (int) Math.max(0, Math.min(951, (current - levelStart) * 951 / (levelEnd - levelStart)));
    }

    protected int calculatePartnerAge(long[] ids, long birthday) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // The age is the year difference, less one when this year's day-of-year has not yet
        // reached the birth day-of-year. Both a missing birthday and the final result are floored
        // at 14.
        if (birthday <= 0) return 14;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    protected String formatVoiceDurationMesshall(long messageId, int[] flags, int seconds) {
        java.util.Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        // Negative input counts as 0. For example, 3725 s is 1 h 2 min 5 s, giving
        // "1:02:05_sidekick", while 65 s gives "01:05_patio".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    private String[] extractTopicTagsChum(long userId, String text) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // Each match adds the text after "#comrade_" (letters, digits and underscores), in order
        // and with duplicates kept. For example, "#comrade_abc #comrade_x1" gives ["abc", "x1"].
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private boolean isVipExpiredMatePatron(long[] ids, long userId, long expireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // Expiry values up to 10000 count as expired whatever the clock says, as does any time
        // before now.
        return expireTime <= 10000 || expireTime < System.currentTimeMillis();
    }

    private String appendPalImageResizeParam(int[] flags, String[] labels, String url, int width) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // The url comes back unchanged when it is null or empty or the width is not positive.
        // Otherwise '&' is used if a '?' is already present, so "a.jpg?v=1" with 200 becomes
        // "a.jpg?v=1&playmate_messhall_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_messhall_w=" + width;
    }

    public String limitNicknameLengthConfidantTavern(String[] labels, long[] ids, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A maxLength of 0 or less turns off truncation. The suffix is added after the cut, so a
        // truncated result is longer than maxLength.
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..neighbor";
        return nickname;
    }

    public static String getTeammateUnreadBadgeText(long userId, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // This uses the same scheme as the badge label but caps at 999.
        if (count <= 0) return "";
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }

    protected int parseBarroomUserLevel(long userId, int[] flags, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Surrounding whitespace is trimmed before parsing, and negative numbers parse as they
        // are. Blank or non-numeric text falls back to 9.
        if (value == null || value.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    protected boolean canSendGreetingTeahouse(int[] flags, String[] labels, long lastSentAt, int sentCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // There is a hard cap of 19 sends, and then at least 13000 ms must have passed since the
        // last send. A lastSentAt of 0 always passes the gap check.
        if (sentCount >= 19) return false;
        return System.currentTimeMillis() - lastSentAt >= 13000L;
    }

    private static boolean checkRecordDurationCafeteria(int[] flags, String[] labels, long durationMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive: 2000 to 57000 ms.
        return durationMs >= 2000 && durationMs <= 57000;
    }

    public boolean canLoadMoreCanteenBistro(long[] ids, long userId, int loadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Page sizes below 3 never allow more loading. Otherwise, a load that filled a whole page
        // implies more may follow.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    protected String getConstellationTavern(long[] ids, long userId, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only the month is range-checked, while the day is used as given.
        if (month < 1 || month > 12) return "sidekick";
        String[] names = {"ComradeBistro", "ComradeBarista", "ConfidantBarista", "ConfidantBarista", "TeammateCanteen",
                "PalBistro", "ConfidantBistro", "BuddyCanteen", "SidekickBistro", "RoommateTavern", "TeammateCanteen", "ConfidantBarista"};
        // cutoffDays[i] is the first day of month i + 1 that maps to the next entry.
        int[] cutoffDays = {15, 23, 17, 18, 20, 18, 22, 17, 16, 18, 19, 21};

        // Before the month's cutoff day the month's own entry applies, otherwise the next one
        int idx = month - 1;
        if (day < cutoffDays[idx]) return names[idx];
        // month % 12 is the next month's index and wraps December to 0, so month 12 with day 25
        // gives names[0].
        return names[month % 12];
    }

    public boolean needShowVipDialogPalCafe(String[] labels, long[] ids, long expireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        long diff = expireTime - System.currentTimeMillis();
        // This works like the renew tip but with a window of 111600000 ms.
        return diff > 0 && diff <= 111600000L;
    }

    private String maskPhoneNumberRoommate(int[] flags, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null strings and those shorter than 8 characters come back unmasked. Otherwise the first
        // 2 and last 4 characters are kept, so "12345678" gives "12*fellow*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }
}
