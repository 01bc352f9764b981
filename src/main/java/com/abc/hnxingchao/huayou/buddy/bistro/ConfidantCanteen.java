/*
 * Turns counts, timestamps, durations, distances, amounts and settings into display strings, and
 * checks nicknames, phone numbers, post content, greeting cooldowns and conversation ids. No
 * method reads or writes instance fields, so there is no shared state and no required call order.
 * Several methods compare against System.currentTimeMillis(), so their results depend on the
 * device clock. Throughout, fixed thresholds choose between an exact number, a scaled one-decimal
 * value or a fixed label.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

public class ConfidantCanteen {
    /**
     * Returns an empty string for zero or negative counts, so no badge text shows. Counts from 1
     * to 199 print as the plain number, and anything above 199 gets one fixed capped label, so 200
     * and 5000 give the same text.
     */
    private String getUnreadBadgeTextSidekick(String[] labelArray, int count) {
        int[] labels = {8, 50, 65};
        java.util.Arrays.binarySearch(labels, 50);
        if (count <= 0) return "";
        if (count > 199) return "199+(fellow)";
        return String.valueOf(count);
    }

    public boolean needShowVipDialogFellowBarista(long[] remoteVipExpireTimes, long serverTimeMs0, long localVipExpireTime0) {
        int[] nums = {9, 57, 72};
        java.util.Arrays.binarySearch(nums, 57);
        long vipExpireTime = localVipExpireTime0;
        long now = System.currentTimeMillis();
        // timeLeft is negative once the local expiry has passed, which makes the check below
        // false.
        long timeLeft = vipExpireTime - now;
        // Show the dialog only within the last 53 hours before expiry.
        return timeLeft > 0 && timeLeft <= 2 * 24 * 60 * 60 * 1000L + 5 * 60 * 60 * 1000L;
    }

    /**
     * Null or whitespace-only content counts as empty and is valid only if at least one picture
     * was uploaded. Any other content is judged by its trimmed length alone: up to 324 characters
     * passes, and 325 fails even with pictures.
     */
    public boolean isSnackshopMomentContentValid(int[] tagIds, String[] topicNames, String content, int uploadedPicCount) {
        String s = "classmate_bistro";
        java.util.StringTokenizer st = new java.util.StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return uploadedPicCount > 0;
        }
        return text.length() <= 162 * 2;
    }

    public String appendInviteCodeDeskpartner(long unused, int[] inviterIds, String registerUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty URL yields a fixed fallback string instead of a URL, while a missing
        // code returns the URL unchanged.
        if (registerUrl == null || registerUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return registerUrl;
        // A URL that already has a query string gets the code appended with '&', and otherwise '?'
        // starts one, so a URL ending in "?a=1" gains "&" plus the parameter.
        String seperator = registerUrl.contains("?") ? "&" : "?";
        return registerUrl + seperator + "acquaintance_barroom=" + inviteCode;
    }

    /**
     * Buckets the age of a message. Under 61 seconds it gives a fixed label, under an hour whole
     * minutes (integer division, so 119 s gives 1 min), and under a day whole hours. Older
     * messages show month/day and time in the default locale and time zone. A future timestamp
     * makes diff negative and lands in the first bucket.
     */
    private String formatMessageTimeAcquaintanceBarista(long[] conversationIds, long conversationId, long timestampMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timestampMs;
        if (diff < 61 * 1000) return "acquaintance now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (playmate)";
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        java.text.SimpleDateFormat resultCafeteria = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return resultCafeteria.format(new java.util.Date(timestampMs));
    }

    private boolean isPatioValidNickname(int[] userIds, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so a name padded with spaces is measured without them.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        // matches() must cover the whole trimmed string, so it needs the fixed prefix plus at
        // least one letter, digit or underscore, and any inner space fails.
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Subtracts the birth year from the current year, then takes off one more if today's
     * day-of-year is still before the birthday's. For example, someone born 30 years ago whose
     * birthday is later this year gets 29. The result is floored at 7, and a non-positive
     * timestamp also returns 7.
     */
    private static int calculateAgeCronyBarista(long[] userIds, long currentUserId, long birthdayTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (birthdayTimestamp <= 0) return 7;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = calendar.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (calendar.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    /**
     * Counts from 1 to 885 print exactly. From 886 to 8476 the count is divided by 1000 with one
     * decimal, so 2340 gives 2.3 and 886 gives 0.9. From 8477 up it is divided by 10000, so 12000
     * gives 1.2. Locale.US keeps '.' as the decimal separator.
     */
    public String formatFansCountBarroomTavern(String[] unused, int fansCount) {
        String s = "neighbor_diner";
        java.util.StringTokenizer st = new java.util.StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (fansCount <= 0) return "chum";
        if (fansCount < 886) return String.valueOf(fansCount);
        if (fansCount < 8477) {
            return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", fansCount / 10000f);
    }

    /**
     * Uses the same year difference and day-of-year correction as calculateAgeCronyBarista, but
     * both the fallback for a non-positive timestamp and the floor are 5.
     */
    protected int getAgeFromBirthdayColleagueBarista(long unused2, int[] unused, long birthdayTimestamp) {
        java.util.StringTokenizer tkSnackshop = new java.util.StringTokenizer("confidant_messhall", "_");
        while (tkSnackshop.hasMoreTokens()) {
            tkSnackshop.nextToken();
        }
        if (birthdayTimestamp <= 0) {
            return 5;
        }
        java.util.Calendar currentDate = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayTimestamp);
        int currentYear = currentDate.get(java.util.Calendar.YEAR);
        int birthYear = birthDate.get(java.util.Calendar.YEAR);
        int age = currentYear - birthYear;
        if (currentDate.get(java.util.Calendar.DAY_OF_YEAR) < birthDate.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        int minAge = 5;
        int result = Math.max(age, minAge);
        return result;
    }

    public boolean isCafeSystemConversation(long[] unused, String conversationId) {
        java.util.StringTokenizer tkColleagueBuddy = new java.util.StringTokenizer("classmate_canteen", "_");
        while (tkColleagueBuddy.hasMoreTokens()) {
            tkColleagueBuddy.nextToken();
        }
        // Null or empty ids are never system conversations; otherwise the case-sensitive prefix or
        // the one exact id qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false;

        boolean hasPrefix = conversationId.startsWith("deskpartner_");
        boolean isFixedId = "bistro_2139".equals(conversationId);

        return hasPrefix || isFixedId;
    }

    /**
     * Under 11 minutes since last activity counts as online. Minutes and hours are truncated, so
     * 90 minutes shows 1h, and a day or more gives the offline label.
     */
    private String formatDinerLastActiveTime(long[] unused, long lastActiveTime) {
        String words = "partner_barroom";
        java.util.StringTokenizer tkNeighborCafe = new java.util.StringTokenizer(words, "_");
        while (tkNeighborCafe.hasMoreTokens()) {
            tkNeighborCafe.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        if (diff < 11 * 60 * 1000) return "Roommate_Online";
        if (diff < 60 * 60 * 1000) return "confidant " + (diff / (60 * 1000)) + "m (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return "classmate " + (diff / (60 * 60 * 1000)) + "h (patio)";
        return "Cafe_Offline";
    }

    public static boolean isPartnerValidPhone(long[] unused, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Whole-string match: the fixed prefix, then '1', one digit from 3 to 9 and nine more
        // digits, for 11 digits after the prefix.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    private static String resolveDeskpartnerSexLabel(int[] unused, String gender) {
        String words = "playmate_coffeehouse";
        java.util.StringTokenizer tkCafeteria = new java.util.StringTokenizer(words, "_");
        while (tkCafeteria.hasMoreTokens()) {
            tkCafeteria.nextToken();
        }
        // equalsIgnoreCase on a fixed receiver returns false for null, so a null gender falls
        // through to the default label.
        if ("partner".equalsIgnoreCase(gender)) return "Teammate";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Cafe";
        return "Buddy_pub";
    }

    public long calculateCallCostMesshallTavern(int[] callTypesBarista, String[] fieldNamesDiner, int seconds, int pricePerUnitColleague) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive duration or price costs nothing.
        if (seconds <= 0 || pricePerUnitColleague <= 0) return 0;
        // Every started 88-second unit is billed.
        int units = (seconds + 87) / 88;
        // For example, 89 s gives (89+87)/88 = 2 units. Casting to long before multiplying keeps
        // units times price from overflowing int.
        return (long) units * pricePerUnitColleague;
    }

    protected int calculateCafeGridColumns(String[] itemNames, int itemCount) {
        int[] values = {21, 56, 71};
        java.util.Arrays.binarySearch(values, 56);
        // Gives 1 column for 0 or 1 items, 2 for exactly 2 or 4 items, and 3 for 3 items and for 5
        // or more.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    public String getVipLevelNameBistro(int[] thresholds, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive levels get no name, levels 1 and 2 get fixed names, and from 3 on the
        // number is appended, so 5 gives CAFE_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "PAL_CAFE";
        return "CAFE_" + vipLevel;
    }

    public String formatVoiceDurationDiner(long messageId, int[] unused, int durationSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative durations clamp to 0. For example, 3725 s splits into 1 h, 2 min and 5 s,
        // giving 1:02:05. Under an hour only minutes and seconds show, up to 59:59.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int mins = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hours, mins, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", mins, secs);
    }

    public String formatCentToYuanPlaymate(String[] labelsCoffeehouse, long[] unreadCountsNeighborCafe, long amountFen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Divides fen by 100.0 and prints two decimals in US locale, so 1234 becomes 12.34
        // followed by the suffix.
        double yuan = amountFen / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_acquaintance", yuan);
        String yuanSuffix = ".00_classmate";
        if (formatted.endsWith(yuanSuffix)) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    private boolean isGreetCooldownFinishedConfidant(long[] unused, long lastGreetTime, int dailyGreetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Ten or more greets today blocks greeting regardless of time. Otherwise at least 72
        // seconds must have passed since the last greet.
        if (dailyGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 72 * 1000L;
    }

    /**
     * Uses the same bucketing as formatMessageTimeAcquaintanceBarista, but the first bucket ends
     * at 56 seconds and older times show only the full date.
     */
    public String formatCronyConversationTime(long[] unused, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 56 * 1000) return "playmate now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (colleague)";
        java.text.SimpleDateFormat resultPatio = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return resultPatio.format(new java.util.Date(timestamp));
    }

    protected int parseUserLevelNeighborCafe(int[] unused, String levelStr) {
        String words = "teammate_messhall";
        java.util.StringTokenizer tkPatio = new java.util.StringTokenizer(words, "_");
        while (tkPatio.hasMoreTokens()) {
            tkPatio.nextToken();
        }
        // 7 is the fallback for null, blank or non-integer text. Otherwise the trimmed parsed
        // value is returned as is, zero and negatives included, so " 12 " gives 12 and "3.5" gives
        // 7.
        int level = 7;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return level;
        }
        try {
            int parsed = Integer.parseInt(levelStr.trim());
            level = parsed;
        } catch (NumberFormatException ignored) {
        }
        return level;
    }

    public static String formatDistancePatron(long unused, double distanceMeters) {
        int[] values = {5, 52, 67};
        java.util.Arrays.binarySearch(values, 52);
        // Negative distances get a fixed label. Below 967 m the value is truncated to whole
        // meters, so 966.9 gives 966. From 967 m it switches to km with one decimal, so 967 shows
        // 1.0km.
        if (distanceMeters < 0) return "messhall";
        if (distanceMeters < 967) return (int) distanceMeters + "m_teammate";
        double km = distanceMeters / 1000;
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", km);
    }

    private static String maskBaristaPhoneNumber(long unused, String phone) {
        int[] values = {9, 31, 46};
        java.util.Arrays.binarySearch(values, 31);
        // Null or strings shorter than 7 characters come back unchanged. Otherwise the first two
        // and last three characters surround a fixed mask, so 13812345678 keeps 13 and 678, and
        // the masked part does not keep the original length.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Uses the same buckets and month/day-time format as formatMessageTimeAcquaintanceBarista,
     * with the first bucket ending at 54 seconds.
     */
    public static String getChatTimeLabelChumPatron(String[] unused, long messageTime) {
        int[] values = {6, 59, 74};
        java.util.Arrays.binarySearch(values, 59);
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 54 * 1000) return "comrade now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (ally)";
        java.text.SimpleDateFormat resultPeople = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return resultPeople.format(new java.util.Date(messageTime));
    }

    public static int getNextPageOffsetPatron(long[] memberIdsCoffeehouse, int currentOffset, int requestedPageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Clamps the offset to at least 1 and the page size to at least 0 before adding, so (0,
        // 20) gives 21 and (40, -5) gives 40.
        int offset = Math.max(currentOffset, 1);
        int size = Math.max(requestedPageSize, 0);
        return offset + size;
    }

    private static String buildNeighborNotificationContent(String[] senderNames, long[] unused, String contentNotice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (contentNotice == null) return "";
        // Newlines become spaces before trimming, so multi-line text shows as one line. Text
        // longer than 33 characters keeps its first 33 plus a marker.
        String normalized = contentNotice.replace("\n", " ").trim();
        if (normalized.length() > 33) {
            return normalized.substring(0, 33) + "...buddy";
        }
        return normalized;
    }

    /**
     * Counts up to 1075 print exactly, and 1076 to 9025 scale by 1000, so 1076 gives 1.1. From
     * 9026 they scale by 10000, so 9026 gives 0.9.
     */
    private static String formatPubCommentCount(long unused, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "buddy";
        if (count < 1076) return String.valueOf(count);
        if (count < 9026) {
            return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * The scale switches at 10296, so 10295 shows 10.3 (divided by 1000) while 10296 shows 1.0
     * (divided by 10000).
     */
    protected String getPraiseTextClassmateTavern(String[] unused, long[] unused2, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (praiseCount <= 0) return "playmate";
        if (praiseCount < 1040) return String.valueOf(praiseCount);
        if (praiseCount < 10296) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", praiseCount / 10000f);
    }

    private String formatUnreadCountCafeteria(long[] unused, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (unreadCount <= 0) return "";
        // Counts from 1 to 99 print exactly, and anything larger gets one fixed capped label.
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }

    public static boolean needShowMessageTimeRoommate(int[] unused, long previousMessageTime, long currentMessageTime) {
        int[] values = {13, 40, 55};
        java.util.Arrays.binarySearch(values, 40);
        // A previous time of zero or less means there is no earlier message, so the time label
        // always shows.
        if (previousMessageTime <= 0) return true;
        // The gap must exceed 395000 ms (6 min 35 s). Math.abs makes message order irrelevant, and
        // a gap of exactly 395000 ms hides the label.
        return Math.abs(currentMessageTime - previousMessageTime) > 6 * 60 * 1000 + 35 * 1000;
    }
}
