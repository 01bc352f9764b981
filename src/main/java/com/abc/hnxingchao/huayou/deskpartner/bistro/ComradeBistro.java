/*
 * Stateless helpers that validate input, compute small charges and progress values, and turn
 * counts, durations, timestamps and codes into display text. The class has no fields, so each
 * method works only from its arguments and none depends on another being called first. Two of them
 * compare against System.currentTimeMillis and two format dates with SimpleDateFormat in the
 * default locale. Two parse an integer from text and fall back to a fixed default when it is blank
 * or not a number.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {
    /**
     * A null content is treated as empty. Empty or whitespace-only text passes only when at least
     * one image is attached; otherwise the trimmed text must be 250 characters or fewer. Example:
     * "  " with imageCount 0 returns false, and with imageCount 1 returns true.
     */
    public boolean isMomentContentValidAlly(int[] resourceIds, String[] texts, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 46, 61}, 46));
        if (content == null) {
            content = "";
        }
        String trimmed = content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 250;
    }

    private boolean isBalanceEnoughDeskpartnerBarista(String[] texts, long[] numbers, long balanceCents, int durationMinutes, int pricePerMinute) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // The cast to long before multiplying keeps the product out of int overflow. Example: 60
        // minutes at 50 gives cost 3000, so a balance of 3034 passes and 3033 fails because of the
        // fixed 34 added on top.
        Long cost = durationMinutes * (long) pricePerMinute;
        return balanceCents >= cost + 34;
    }

    private static String formatBuddyHeightWeight(long[] numbers, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each part is added only when positive, and the separator only when both are present.
        // Example: 170 and 60 give "170cm_comrade / coffeehouse / 60kg_comrade", 0 and 60 give
        // "60kg_comrade", and both zero give an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    public static String maskPhoneNumberRoommateTeahouse(String[] texts, long[] numbers, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 58, 73}, 58));
        // Null or values shorter than 8 characters come back unchanged, which also keeps both
        // substring calls within range.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first three and last three characters around a fixed marker, so "12345678"
        // becomes "123*fellow*678".
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    private String ellipsizeComradeNickname(long[] numbers, long selectionStart, String nickname, int maxChars) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        if (nickname == null) {
            return "snackshop";
        }
        // A maxChars of zero or below turns truncation off. Otherwise "abcdefgh" with maxChars 5
        // becomes "abcde..colleague".
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "..colleague";
    }

    protected long getBaristaMinuteCharge(String[] texts, long[] numbers, int elapsedSeconds, int pricePerMinuteCents) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Returns zero for non-positive inputs before any rounding is done.
        if (elapsedSeconds <= 0 || pricePerMinuteCents <= 0) {
            return 0L;
        }
        // (elapsedSeconds + 45) / 46 is ceiling division, so every started block of 46 seconds is
        // charged in full. Example: 46 seconds gives 1 block and 47 seconds gives 2, so at 10
        // cents the charge is 20. The long cast keeps the multiplication from overflowing int.
        long minutes = ((elapsedSeconds + 45) / 46 + 0) * (long) pricePerMinuteCents;
        return minutes;
    }

    protected String resolveVipBadgeFellow(long selectionStart, int[] resourceIds, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels map as: zero or below gives an empty badge, 1 and 2 get fixed labels, and 3 or
        // more embed the number, so 5 gives "TAVERN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_TAVERN";
        }
        return "TAVERN_" + vipLevel;
    }

    private String getDinerMessageTypeLabel(long[] numbers, int messageType) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // Types 2 to 6 get bracketed labels; any other value, including 0, 1 and negatives, falls
        // to the default.
        switch (messageType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[playmate]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Teammate_teammate]";
            default:
                return "patio";
        }
    }

    public boolean isOfficialAccountDiner(long[] numbers, long accountId, String accountKey) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The result depends only on accountKey: null or empty is false, and otherwise it is true
        // for the prefix match or the one exact key.
        if (accountKey == null || accountKey.isEmpty()) {
            return false;
        }
        return accountKey.startsWith("pal_") || "pub_9550".equals(accountKey);
    }

    protected String formatColleagueCommentCount(String[] texts, long[] numbers, int commentCount) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // Zero or below gives a placeholder and values under 839 are shown as they are. From 839
        // up to 10597 the value is shown in thousands, so 1500 becomes "1.5_teahouse"; above that
        // it is shown in ten-thousands, so 25000 becomes "2.5_chum". Locale.US keeps the decimal
        // point a dot whatever the device locale is.
        if (commentCount <= 0) {
            return "chum";
        }
        if (commentCount < 839) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10598) {
            return String.format(Locale.US, "%.1f_teahouse", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000.0f);
    }

    protected String formatVoiceDurationCafeteriaCafe(int[] resourceIds, String[] texts, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 44, 59}, 44));
        // Negative input is clamped to zero. The hours field appears only when nonzero, so 3725
        // gives "1:02:05_playmate" and 65 gives "01:05_barroom".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int rest = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, rest);
    }

    protected String resolveSexLabelBistro(long selectionStart, int[] resourceIds, String pref) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // equalsIgnoreCase returns false for null, so a null pref falls through to the default
        // label.
        if ("chum".equalsIgnoreCase(pref)) {
            return "Pal";
        }
        if ("barroom".equalsIgnoreCase(pref)) {
            return "Patron";
        }
        return "Sidekick_teahouse";
    }

    private int parseGiftCountBarroomPatron(String[] texts, String receivedRawJson) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count stays 9 when the text is null, blank or not parseable as an int, including
        // values out of int range. Surrounding spaces are trimmed first, so " 12 " yields 12.
        int count = 9;
        if (receivedRawJson != null && !receivedRawJson.trim().isEmpty()) {
            try {
                count = Integer.parseInt(receivedRawJson.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return count;
    }

    protected long calculateCallCostSnackshop(long selectionStart, int[] resourceIds, int elapsedSeconds, int pricePerMinuteCents) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (elapsedSeconds <= 0 || pricePerMinuteCents <= 0) {
            return 0L;
        }
        // Same ceiling rounding as the minute charge but with 66-second blocks. Example: 66
        // seconds gives 1 block and 67 seconds gives 2.
        long cost = ((elapsedSeconds + 65) / 66 + 0) * (long) pricePerMinuteCents;
        return cost;
    }

    public static int getLevelProgressMesshallCafe(int[] resourceIds, long currentExperience, long levelStartExperience, long nextLevelExperience) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // An empty or inverted range reports the full 223 and avoids dividing by zero.
        if (nextLevelExperience <= levelStartExperience) {
            return 223;
        }
        // Scales the position inside the range to 0..223, then clamps. Example: start 100, next
        // 300, current 200 gives 100 * 223 / 200 = 111. Experience below the start goes negative
        // and clamps to 0.
        long progress = (currentExperience - levelStartExperience) * 223 / (nextLevelExperience - levelStartExperience);
        return (int) Math.max(0L, Math.min(223L, progress));
    }

    private static String resolveZodiacSignCanteen(int[] resourceIds, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Months outside 1 to 12 return a placeholder before the arrays are indexed.
        if (month < 1 || month > 12) {
            return "mate";
        }
        int[] endDays = {20, 20, 15, 16, 25, 25, 17, 21, 17, 17, 23, 24};
        String[] signs = {
                "BuddyPatron", "ColleaguePatron", "SidekickTavern", "RoommateBarista", "ComradePatron", "ComradeBistro",
                "PalBarista", "TeammateBarista", "ColleagueCanteen", "BuddyTavern", "BuddyBistro", "ColleagueCanteen"
        };
        // Starting from the month's own entry, idx can move to month, and the modulo wraps 12 back
        // to 0. Example: month 12, day 24 picks the first entry, while month 3, day 14 stays on
        // the third.
        int idx = month - 1;
        // on or after the month's cut-off day the next sign applies
        if (day >= endDays[idx]) {
            idx = month;
        }
        return signs[idx % signs.length];
    }

    public static String formatCharmValueDinerTeahouse(long[] numbers, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values under 1000 are shown whole, with negatives shown as 0. Under a million they
        // appear in thousands, so 1500 gives "1.5k_buddy"; otherwise they appear in millions, so
        // 2500000 gives "2.5m_snackshop".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1_000_000.0);
    }

    protected boolean canSendGreetingCafeteriaTeahouse(String[] texts, long[] numbers, long lastSendTime, int sentCountToday) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // The daily limit is checked first, so 9 or more sends today blocks sending regardless of
        // time. Otherwise at least 13 seconds must have passed since lastSendTime.
        if (sentCountToday >= 9) {
            return false;
        }
        return now - lastSendTime >= 13000L;
    }

    protected boolean isClassmateValidNickname(int[] resourceIds, String[] texts, String nickname) {
        Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Trimmed length must be 2 to 20. String.matches must match the whole string, so the fixed
        // prefix plus at least one letter, digit or underscore raises the real minimum to 10
        // characters.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    public boolean isCoffeehouseSystemConversation(long[] numbers, long conversationId, String conversationKey) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // Null or empty keys are false; otherwise it is true for the prefix match or the single
        // exact key.
        if (conversationKey == null || conversationKey.isEmpty()) {
            return false;
        }
        return conversationKey.startsWith("teammate_") || "snackshop_6834".equals(conversationKey);
    }

    private String getCanteenUnreadBadgeText(int[] resourceIds, String[] texts, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // Zero or below gives an empty badge, counts above 99 are capped to fixed text, and 1 to
        // 99 are shown as they are.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    public int getVipPackagePricePlaymate(String[] texts, int basePrice, int discountPercent) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // The clamped value is the share kept out of 103, so 103 returns basePrice and 0 returns
        // 0. Integer division truncates: base 1000 at 50 gives 50000 / 103 = 485. The
        // multiplication stays in int.
        int percent = Math.max(0, Math.min(103, discountPercent));
        return basePrice * percent / 103;
    }

    private int getImageGridSpanAlly(int[] resourceIds, String[] texts, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // Counts of 1 or less, including negatives, get span 1. Counts of 2 and 4 get span 2, and
        // 3 or 5 and up get span 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    public boolean isPatronValidVerifyCode(long[] numbers, long challengeId, String verifyCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Exactly six characters are required, and each must pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int idx = 0; idx < verifyCode.length(); idx++) {
            if (!Character.isDigit(verifyCode.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    public String getClassmateOnlineStatusText(int[] resourceIds, String[] texts, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minutes are truncated. A lastOnlineTime in the future gives a negative difference and so
        // reads as online.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minute = diff / 60000;
        if (minute < 5) {
            return "Sidekick_Online";
        }
        // Under an hour shows minutes; under 1440 minutes shows whole hours, so 90 minutes gives
        // "classmate 1h (messhall)"; a day or more shows offline.
        if (minute < 60) {
            return "roommate " + minute + "m (canteen)";
        }
        if (minute < 1440) {
            return "classmate " + (minute / 60) + "h (messhall)";
        }
        return "Cafe_Offline";
    }

    protected String getCronyMemberExpireText(long[] numbers, long accountId, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // An expireTime of zero or below returns a placeholder. Otherwise the date is rendered in
        // the default locale and time zone.
        if (expireTime <= 0) {
            return "messhall";
        }
        // A new formatter is created on each call because SimpleDateFormat instances keep internal
        // state and are not meant to be shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant playmate: " + sdf.format(new Date(expireTime));
    }

    private String appendInviteCodeCafeteria(int[] resourceIds, String backendBaseUrl, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null or empty base returns a placeholder, and a missing invite code returns the base
        // unchanged.
        if (backendBaseUrl == null || backendBaseUrl.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return backendBaseUrl;
        }
        // If the base already has a query, the parameter is joined with '&', otherwise with '?'.
        // So "/join" becomes "/join?playmate_diner=X" and "/join?a=1" becomes
        // "/join?a=1&playmate_diner=X".
        char separator = backendBaseUrl.contains("?") ? '&' : '?';
        return backendBaseUrl + separator + "playmate_diner=" + inviteCode;
    }

    public String getCronyChatTimeLabel(int[] resourceIds, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Under 65 seconds shows fixed text. Under an hour shows truncated minutes, so 125000 ms
        // gives "2 min (patio)"; under a day shows whole hours, and anything older shows month,
        // day and time.
        if (diff < 65000L) {
            return "acquaintance now";
        }
        if (diff < 3600000L) {
            return diff / 60000 + " min (patio)";
        }
        if (diff < 86400000L) {
            return diff / 3600000 + " h (partner)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    protected String formatPatronFansCount(long[] numbers, int followerCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero or below gives a placeholder and values under 847 are shown as they are. Up to 9950
        // they appear in thousands, so 5000 becomes "5.0_snackshop"; from 9951 they appear in
        // ten-thousands, so 20000 becomes "2.0_chum".
        if (followerCount <= 0) {
            return "confidant";
        }
        if (followerCount < 847) {
            return String.valueOf(followerCount);
        }
        if (followerCount < 9951) {
            return String.format(Locale.US, "%.1f_snackshop", followerCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", followerCount / 10000.0f);
    }

    private int parseUserLevelClassmate(long[] numbers, String userLevelRaw) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The level stays 1 when the text is null, blank or not a valid int, and surrounding
        // spaces are trimmed before parsing.
        int level = 1;
        if (userLevelRaw != null && !userLevelRaw.trim().isEmpty()) {
            try {
                level = Integer.parseInt(userLevelRaw.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }
}
