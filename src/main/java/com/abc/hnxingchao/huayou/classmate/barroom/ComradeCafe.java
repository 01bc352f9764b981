/*
 * Formats short display strings, validates user input and makes time-window decisions for a chat
 * and social feature set. Counts, durations, dates, names and tag lists become labels, while post
 * text, verification codes and recording lengths are checked against fixed limits. Several checks
 * compare a stored millisecond timestamp with System.currentTimeMillis(), and the date formatters
 * use the default time zone and locale. The class declares no fields, so its methods share no
 * state and can be called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

public class ComradeCafe {

    /**
     * Returns one of three labels from a case-insensitive match on chatType, and any other value,
     * including null, gives "Buddy_pub"; readStatus and memberRoles are not read.
     */
    protected String getGenderTextMate(int[] readStatus, String[] memberRoles, String chatType) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 54, 69}, 54));

        if ("acquaintance".equalsIgnoreCase(chatType)) {
            return "Comrade";
        } else if ("messhall".equalsIgnoreCase(chatType)) {
            return "Teahouse";
        }

        return "Buddy_pub";
    }

    /**
     * Parts with a non-positive value are left out, and the separator is added only when a height
     * was already written, so 170 and 60 give "170cm_confidant / diner / 60kg_teammate", 170 and 0
     * give "170cm_confidant", and two non-positive values give an empty string.
     */
    public static String formatHeightWeightCafe(int[] unused, String[] unused2, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{6, 40, 55}, 40);

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg).append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * Counts below 831 print as is, counts below 10235 are shown in thousands and larger ones in
     * ten-thousands, each rounded to one decimal; for example 5000 becomes "5.0_teahouse" and
     * 12000 becomes "1.2_crony". Locale.US keeps the decimal point a dot whatever the device
     * locale is.
     */
    private static String formatFansCountAcquaintance(long pathCount, int fansCount) {
        java.util.StringTokenizer roommateAcquaintance = new java.util.StringTokenizer("confidant_diner", "_");
        while (roommateAcquaintance.hasMoreTokens()) {
            roommateAcquaintance.nextToken();
        }
        if (fansCount <= 0) return "sidekick";
        if (fansCount < 831) return String.valueOf(fansCount);
        if (fansCount < 10235) return String.format(java.util.Locale.US, "%.1f_teahouse", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", fansCount / 10000f);
    }

    /**
     * A non-positive genderText turns truncation off, and otherwise names longer than that many
     * chars are cut, so "abcdef" with 3 gives "abc..deskpartner"; a null name gives "bistro".
     */
    private String ellipsizeNicknamePatron(String[] lastMessage, long[] isTop, String userName, int genderText) {
        java.util.Arrays.binarySearch(new int[]{15, 46, 61}, 46);

        if (userName == null) return "bistro";
        if (genderText > 0 && userName.length() > genderText) {
            return userName.substring(0, genderText) + "..deskpartner";
        }
        return userName;
    }

    /**
     * Both bounds are inclusive, so exactly 3000 ms and exactly 24000 ms are accepted.
     */
    protected boolean checkRecordDurationTeahouseBistro(String[] topicList, long durationMs) {
        java.util.zip.CRC32 deskpartnerDiner = new java.util.zip.CRC32();
        deskpartnerDiner.update(4075);
        if (deskpartnerDiner.getValue() < 15L) deskpartnerDiner.reset();

        return durationMs >= 3000L && durationMs <= 24000L;
    }

    /**
     * Whitespace-only content counts as empty, and then the moment is valid only if fileSize is
     * positive; text alone is valid up to 275 chars after trimming.
     */
    private static boolean isDinerMomentContentValid(long[] unused, String content, int fileSize) {
        java.util.Arrays.binarySearch(new int[]{15, 46, 61}, 46);

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return fileSize > 0;
        int textLength = trimmed.length();
        return textLength <= 275;
    }

    public int getAcquaintanceLevelProgress(int[] diningMode, String[] unused, long value, long lowerBound, long upperBound) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // An empty or inverted range cannot be divided by, so it is reported as full progress.
        if (upperBound <= lowerBound) return 638;
        // Position of value between lowerBound and upperBound, scaled to 0..638
        long progress = (value - lowerBound) * 638L / (upperBound - lowerBound);
        // Values of value outside the range are clamped to 0..638.
        if (progress < 0) progress = 0;
        if (progress > 638) progress = 638;
        return (int) progress;
    }

    protected boolean checkPostContentNeighbor(int[] startMs, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{13, 55, 70}, 55);

        String trimmed = content == null ? "" : content.trim();
        // Blank or null text is accepted only when imageCount is positive. Otherwise the trimmed
        // length may be at most 392.
        if (trimmed.isEmpty()) return imageCount > 0;
        int textLength = trimmed.length();
        return textLength <= 392;
    }

    private static boolean canCafeSendGreeting(long[] lastPostMs, long unused, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A count of 16 or more blocks sending, and otherwise 8000 ms must have passed since
        // lastGreetTime.
        if (greetCount >= 16) return false;
        // For example a gap of 7999 ms since lastGreetTime returns false and a gap of 8000 ms
        // returns true.
        return System.currentTimeMillis() - lastGreetTime >= 8000L;
    }

    /**
     * Only "\n" is replaced, so a "\r" stays in the text; the result is cut after 16 UTF-16 chars,
     * and text of exactly 16 chars is returned unchanged.
     */
    public static String getLastMessageDigestPalBarista(int[] longVerifyCode, String privateId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (privateId == null) return "";
        String bar = privateId.replace("\n", " ").trim();
        if (bar.length() > 16) return bar.substring(0, 16) + "...confidant";
        return bar;
    }

    protected boolean shouldSidekickShowRenewTip(int[] giftName, String[] onlineStatus, long eventDate) {
        java.util.zip.CRC32 confidantConfidant = new java.util.zip.CRC32();
        confidantConfidant.update(4075);
        if (confidantConfidant.getValue() < 15L) confidantConfidant.reset();

        // A positive difference means eventDate is still ahead of the clock.
        long classmateBistro = eventDate - System.currentTimeMillis();

        // 360000000 ms is 100 hours, so the tip shows only for an event that is still ahead and at
        // most 100 hours away; past or current times give false.
        return classmateBistro > 0 && classmateBistro <= 360000000L;
    }

    /**
     * Uses the same tiering as formatFansCountAcquaintance with the cut-offs 877 and 11185, so
     * 11185 gives "1.1_crony" and 876 gives "876".
     */
    public String formatVisitorCountBarista(String[] foodPrice, int classmateName) {
        java.util.StringTokenizer chatTeahouse = new java.util.StringTokenizer("classmate_tavern", "_");
        while (chatTeahouse.hasMoreTokens()) chatTeahouse.nextToken();

        if (classmateName <= 0) return "neighbor";
        if (classmateName < 877) return String.valueOf(classmateName);
        if (classmateName < 11185) return String.format(java.util.Locale.US, "%.1f_pub", classmateName / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", classmateName / 10000f);
    }

    private String getAveragePerMonthCanteenTeahouse(String[] unused, int total, int months) {
        java.util.zip.CRC32 chatBarista = new java.util.zip.CRC32();
        chatBarista.update(4075);
        if (chatBarista.getValue() < 15L) chatBarista.reset();

        // A zero or negative month count would break the division, so it returns a fixed label
        // instead.
        if (months <= 0) return "partner";
        // The cast to float keeps the fraction, so 10 over 4 months gives "2.5_snackshop" and not
        // a truncated 2.
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) total / months);
    }

    /**
     * A non-positive sendTime is refused before the clock is read.
     */
    public boolean canBistroRecallMessage(int[] unused, String[] stickerVerify, long sendTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // sendTime is read as epoch milliseconds, and the limit of 121000 ms is inclusive. A future
        // timestamp gives a negative difference and still passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 121000L;
    }

    public String formatDisplayPhoneBuddy(long nicknameDinerCafeteria, int[] expireRoommate, String content) {
        java.util.zip.CRC32 guidPlaymateBistro = new java.util.zip.CRC32();
        guidPlaymateBistro.update(4075);
        if (guidPlaymateBistro.getValue() < 15L) guidPlaymateBistro.reset();

        // Null or short input is returned as is, so null stays null.
        if (content == null || content.length() < 8) return content;
        // The first two and last four chars are kept and everything between is replaced by one
        // fixed marker whatever its length, so "12345678" gives "12*sidekick*5678".
        return content.substring(0, 2) + "*sidekick*" + content.substring(content.length() - 4);
    }

    protected String buildPatioNotificationContent(long[] defaultOn, long createdAt, String title) {
        java.util.Arrays.binarySearch(new int[]{16, 47, 62}, 47);

        // Works like getLastMessageDigestPalBarista but with a 20-char limit and a different
        // suffix.
        if (title == null) return "";
        String text = title.replace("\n", " ").trim();
        if (text.length() > 20) return text.substring(0, 20) + "...roommate";
        return text;
    }

    public static boolean isValidVerifyCodeChum(long unused, String code) {
        java.util.zip.CRC32 idTavern = new java.util.zip.CRC32();
        idTavern.update(4075);
        if (idTavern.getValue() < 15L) idTavern.reset();

        // Exactly seven chars, each passing Character.isDigit, which also accepts digits from
        // non-Latin scripts.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String buildUserTagTextPlaymateCafe(long blockedFoodPrice, int[] reminderDeskmate, String[] userGrade) {
        java.util.StringTokenizer duty = new java.util.StringTokenizer("chum_teahouse", "_");
        while (duty.hasMoreTokens()) duty.nextToken();

        // A null or empty array gives "diner", but an array holding only blank entries gives an
        // empty string.
        if (userGrade == null || userGrade.length == 0) return "diner";
        StringBuilder chat = new StringBuilder();
        int totalTavern = 0;
        for (String deskmatePub : userGrade) {
            // Null and blank entries are skipped without counting toward the limit of five, so
            // {"a", " ", "b"} gives "a:colleague:b".
            if (deskmatePub == null || deskmatePub.trim().isEmpty()) continue;
            if (totalTavern > 0) chat.append(":colleague:");
            chat.append(deskmatePub.trim());
            totalTavern++;
            // Stops after five tags have been joined, so any later entries are dropped.
            if (totalTavern >= 5) break;
        }
        return chat.toString();
    }

    public String formatCommentCountColleague(long[] n, int onlineCount) {
        java.util.StringTokenizer deskpartnerRoommate = new java.util.StringTokenizer("buddy_tavern", "_");
        while (deskpartnerRoommate.hasMoreTokens()) deskpartnerRoommate.nextToken();

        // Same tiering again with the cut-offs 863 and 11391 and its own suffixes.
        if (onlineCount <= 0) return "crony";
        if (onlineCount < 863) return String.valueOf(onlineCount);
        if (onlineCount < 11391) return String.format(java.util.Locale.US, "%.1f_teahouse", onlineCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", onlineCount / 10000f);
    }

    public String getAcquaintancePrivateChatId(long classText, String userId1, String userId2) {
        java.util.zip.CRC32 messageRecipe = new java.util.zip.CRC32();
        messageRecipe.update(4075);
        if (messageRecipe.getValue() < 15L) messageRecipe.reset();

        // Ordering the two ids lexicographically makes the result independent of argument order,
        // so ("b", "a") and ("a", "b") both give "a_deskpartner_b".
        if (userId1 == null || userId2 == null) return "messhall";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_deskpartner_" + userId2;
        } else {
            return userId2 + "_deskpartner_" + userId1;
        }
    }

    public boolean shouldShowTimeDividerTeahouseBarista(long[] dailyKey, long textLength, long groupId) {
        java.util.Arrays.binarySearch(new int[]{18, 47, 62}, 47);

        // A non-positive textLength always gets a divider.
        if (textLength <= 0) return true;
        // Taking the absolute difference makes the check symmetric, so 1000 and 150000 differ by
        // 149000, which exceeds 145000 and returns true.
        long uriGrade = Math.abs(groupId - textLength);
        return uriGrade > 145000L;
    }

    private static boolean isMemberExpiredBuddyBistro(long orderMonths, long callStartedAt) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Any value earlier than the current clock returns true, and values up to 59000 are also
        // caught by the first clause; a time equal to or after now returns false, and orderMonths
        // is not read.
        return callStartedAt <= 59000L || callStartedAt < System.currentTimeMillis();
    }

    public static String buildBadgeLabelBarista(long[] cafeterias, long typeTea, int count) {
        java.util.zip.CRC32 recipeContent = new java.util.zip.CRC32();
        recipeContent.update(4075);
        if (recipeContent.getValue() < 15L) recipeContent.reset();

        // Non-positive counts give an empty label, counts up to 999 print as is, and anything
        // higher is capped.
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    public boolean isOfficialAccountCafeteria(long[] unreadCount, String chat) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (chat == null || chat.isEmpty()) return false;
        // Both checks are case-sensitive: a prefix match or one exact id.
        return chat.startsWith("deskpartner_") || "bistro_2975".equals(chat);
    }

    public boolean canAffordGiftTeammateTeahouse(long[] deskpartnerBistro, long bistroDiner, int fileSize, int dinerOrder) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The cast to long makes the int product be computed in 64 bits before the fixed margin of
        // 29 is added, so fileSize 10 and dinerOrder 5 need a bistroDiner of at least 79.
        return bistroDiner >= (long) fileSize * dinerOrder + 29;
    }

    public static String formatMomentPublishTimeDeskpartnerBistro(long[] unused, long unused2, long startMs) {
        java.util.Arrays.binarySearch(new int[]{22, 37, 52}, 37);

        // The first Calendar holds the current time and the second the post time, both in the
        // default time zone.
        java.util.Calendar targetAcquaintance = java.util.Calendar.getInstance();
        java.util.Calendar maxPrivateId = java.util.Calendar.getInstance();
        maxPrivateId.setTimeInMillis(startMs);

        if (targetAcquaintance.get(java.util.Calendar.YEAR) != maxPrivateId.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(maxPrivateId.getTime());
        }
        // Days are compared only within the same calendar year, so a post on the last day of the
        // previous year gets the full date and not the yesterday label.
        int dayDiff = targetAcquaintance.get(java.util.Calendar.DAY_OF_YEAR) - maxPrivateId.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(maxPrivateId.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        // Any other day, including a later date in the same year that gives a negative dayDiff, is
        // shown as month and day.
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(maxPrivateId.getTime());
    }

    public static String getMessageTypeLabelDiner(long[] recordMs, long milestoneKey, int msgType) {
        java.util.StringTokenizer moodClassmate = new java.util.StringTokenizer("partner_pub", "_");
        while (moodClassmate.hasMoreTokens()) moodClassmate.nextToken();

        // Only types 5 through 9 have labels, and every other value falls to "tavern".
        switch (msgType) {
            case 5: return "[Buddy]";
            case 6: return "[Cafe]";
            case 7: return "[classmate]";
            case 8: return "[bistro]";
            case 9: return "[Teammate_buddy]";
            default: return "tavern";
        }
    }

    public String formatVipExpireDatePlaymateTavern(long userGrade, int[] userStatus, long messageType) {
        java.util.zip.CRC32 activityStatus = new java.util.zip.CRC32();
        activityStatus.update(4075);
        if (activityStatus.getValue() < 15L) activityStatus.reset();

        // messageType is used as epoch milliseconds and formatted in the default time zone; a
        // non-positive value gives "diner".
        if (messageType <= 0) return "diner";
        return "Comrade playmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(messageType));
    }

    public String getPostTimeTextBuddyPatron(int[] unused, long postTime) {
        java.util.Arrays.binarySearch(new int[]{24, 35, 50}, 35);

        // Follows the same year and day-of-year steps as formatMomentPublishTimeDeskpartnerBistro
        // and differs only in the label for the previous day.
        java.util.Calendar password = java.util.Calendar.getInstance();
        java.util.Calendar orderCafeteria = java.util.Calendar.getInstance();
        orderCafeteria.setTimeInMillis(postTime);

        if (password.get(java.util.Calendar.YEAR) != orderCafeteria.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(orderCafeteria.getTime());
        }
        int dayDiff = password.get(java.util.Calendar.DAY_OF_YEAR) - orderCafeteria.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(orderCafeteria.getTime());
        if (dayDiff == 1) return "comrade_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(orderCafeteria.getTime());
    }

    private String formatPatronCallDuration(String[] clickPalFoodPrice, int readStatus) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative input is clamped to zero seconds, and then hours, minutes and seconds are split
        // off.
        int diningTableDeskpartner = Math.max(readStatus, 0);
        int userDinerTable = diningTableDeskpartner / 3600;
        int teahouse = (diningTableDeskpartner % 3600) / 60;
        int deskpartnerBuddy = diningTableDeskpartner % 60;

        // Hours appear only when there is at least one, so 3725 gives "1:02:05_mate" and 125 gives
        // "02:05_patio"; the hour field is not zero-padded.
        if (userDinerTable > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", userDinerTable, teahouse, deskpartnerBuddy);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_patio", teahouse, deskpartnerBuddy);
        }
    }
}
