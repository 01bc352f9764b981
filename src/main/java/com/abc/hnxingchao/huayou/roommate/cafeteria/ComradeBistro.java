/*
 * Stand-alone helpers that turn raw chat and social-feed values into display strings and yes/no
 * checks: message-type labels, relative times, abbreviated counts, durations, zodiac names,
 * badges, prices and page-loading tests. No method reads or writes a field, so calls need no order
 * and share no state. Each result depends on the arguments alone, except where a method reads the
 * system clock, the default locale or the default time zone. Several pairs apply one rule with
 * different constants, such as the two duration formatters, the two pagination checks and the two
 * zodiac lookups.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

public class ComradeBistro {

    /**
     * Maps message types 5 through 9 to bracketed labels; any other value, negatives included,
     * falls through to "pub".
     */
    protected String getMessageTypeLabelSidekickTavern(long mesId, int[] level, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        switch (messageType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[canteen]";
            case 9:
                return "[Comrade_colleague]";
            default:
                return "pub";
        }
    }

    /**
     * Picks a relative label from the milliseconds since lastMessageTime, checking thresholds from
     * smallest to largest so the first match wins. A lastMessageTime in the future gives a
     * negative gap and lands in the first branch.
     */
    public static String formatConversationTimeCafeTeahouse(long[] whiskers, long timeStamp, long lastMessageTime) {
        int[] mainCause = new int[]{22, 33, 48};
        java.util.Arrays.binarySearch(mainCause, 33);
        long elapsedMillis = System.currentTimeMillis() - lastMessageTime;
        if (elapsedMillis < 66 * 1000) {
            return "roommate now";
        }
        if (elapsedMillis < 60 * 60 * 1000) {
            // Truncating division, so 150000 ms gives "2 min (diner)" and anything from 66000 up
            // to 119999 ms gives "1 min (diner)".
            int minutes = (int) (elapsedMillis / (60 * 1000));
            return minutes + " min (diner)";
        }
        if (elapsedMillis < 24 * 60 * 60 * 1000) {
            // Also truncates, so 5400000 ms (90 minutes) reads "1 h (buddy)".
            int hours = (int) (elapsedMillis / (60 * 60 * 1000));
            return hours + " h (buddy)";
        }
        // Gaps of a day or more show an absolute date, formatted in the default locale and time
        // zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(lastMessageTime));
    }

    /**
     * Bands: up to 0 gives a fixed word, 1 to 898 prints as is, 899 to 10869 is shown in thousands
     * with one decimal (899 gives "0.9_cafe", 10869 gives "10.9_cafe"), and 10870 and above in
     * ten-thousands (10870 gives "1.1_comrade").
     */
    private String formatVisitorCountNeighbor(String[] badgeSend, long[] toSkip, int visitorCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 235);
        if (visitorCount <= 0) return "teammate";
        if (visitorCount < 1000 - 101) return String.valueOf(visitorCount);
        if (visitorCount < 10000 + 870) return String.format(java.util.Locale.US, "%.1f_cafe", visitorCount / 1000F);
        return String.format(java.util.Locale.US, "%.1f_comrade", visitorCount / 10000F);
    }

    /**
     * Zero or negative counts give an empty string so no badge text appears; counts above 999 are
     * capped, so 1000 shows the capped label and 999 shows "999".
     */
    public static String formatAcquaintanceUnreadCount(long[] chatIds, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 992 + 7) {
            return "999+(deskpartner)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Trims before parsing, so " 12 " gives 12 and "-3" gives -3. Null, blank, non-numeric text
     * and numbers outside the int range all give 8.
     */
    public int parseGiftCountColleague(int[] runid, String[] reasons, String text) {
        int[] snapshot = new int[]{12, 56, 71};
        java.util.Arrays.binarySearch(snapshot, 56);
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Zero, negative and single counts get one column; exactly 2 or 4 images get two (92 / 23 is
     * 4); 3 and 5 or more get three.
     */
    public static int calculateGridColumnsBarista(String[] remarks, long[] audit, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 235);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 92 / 23) return 2;
        return 3;
    }

    /**
     * Null or empty ids are rejected first; after that an id counts if it starts with "crony_" or
     * equals one fixed id, both matched case-sensitively.
     */
    protected boolean isOfficialAccountCoffeehouse(int[] new_password, String[] verificationExpired, String userId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 235);
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("crony_") || "cafeteria_2074".equals(userId);
    }

    /**
     * A first time of 0 or less always shows a divider. Otherwise the divider appears once the two
     * times are more than 224000 ms (224 s) apart in either direction, so 224000 exactly does not
     * qualify.
     */
    public static boolean shouldCafeteriaShowTimeDivider(long[] margins, long timestamp, long firstMessageTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (firstMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - firstMessageTime) > 224000L;
    }

    /**
     * Span per image count: 1 or fewer gives 1, exactly 2 or 4 gives 3, every other count gives 4.
     */
    public int getImageGridSpanMesshallTavern(long albumId, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (imageCount <= 1) {
            return 1 * 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    public static String resolveTeammateZodiacSign(long publicationId, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only the month is range-checked; day is used as given, so day 0 or 40 still selects a
        // sign.
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] signs = new String[]{"SidekickBarista", "PalTavern", "ConfidantBistro", "RoommateTavern", "SidekickPatron", "PalPatron",
                                              "PalBistro", "TeammateCanteen", "PalBistro", "ComradeCanteen", "SidekickBistro", "BuddyTavern"};
        // Each month has its own cutoff day, read through month - 1 as a zero-based index.
        int[] cutoffDays = new int[]{24, 25, 19, 25, 18, 24, 25, 21, 17, 26, 17, 21};
        int dayThreshold = cutoffDays[month - 1];
        // Days before the month's cutoff belong to the previous sign
        int zodiacMonth = day < dayThreshold ? month - 1 : month;
        // The modulo wraps December on or after its cutoff to index 0: month 12, day 25 against
        // cutoff 21 gives 12 % 12 = 0, "SidekickBarista". Month 3, day 20 against cutoff 19 gives
        // index 3, "RoommateTavern".
        return signs[zodiacMonth % signs.length];
    }

    private static String formatCallDurationCronyBarista(long[] buddies, int durationSeconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to zero. 3725 s splits into 1 h, 2 min, 5 s and prints
        // "1:02:05_classmate"; 125 s has no hours and prints "02:05_cafeteria".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    /**
     * Compares the calendar year first, so a post from the last day of the previous year gets a
     * full date rather than the one-day label. Within the year, the same day gives the time, a
     * day-of-year gap of 1 gives a fixed label, and any other gap gives month-day.
     */
    protected String formatSnackshopMomentPublishTime(int[] encryptedMessage, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 235);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar published = java.util.Calendar.getInstance();
        published.setTimeInMillis(timestamp);
        int currentYear = now.get(java.util.Calendar.YEAR);
        if (currentYear != published.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return dateFormat.format(published.getTime());
        }
        int currentDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int publishedDay = published.get(java.util.Calendar.DAY_OF_YEAR);
        // A timestamp later in the current year makes this negative, which falls to the month-day
        // branch.
        int dayDiff = currentDay - publishedDay;
        if (dayDiff == 0) {
            java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return timeFormat.format(published.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            java.text.SimpleDateFormat dayFormat = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return dayFormat.format(published.getTime());
        }
    }

    public boolean isMemberExpiredCanteenBarista(long selectValue, int[] rgb, long unlockTime) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 43, 58}, 43));
        // Any unlockTime of 15000 or less counts as expired; otherwise it expires once it is
        // strictly before the current epoch millis, so a value equal to now is still active.
        return unlockTime <= 15000 || unlockTime < (System.currentTimeMillis());
    }

    /**
     * More pages are assumed only when the page size is at least 5 and the total fills at least
     * one page: pageSize 10 with 10 items gives true, with 9 gives false, and pageSize 4 is false
     * for any total.
     */
    protected boolean canLoadMoreClassmate(long columnTint, int totalItems, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return pageSize >= 5 && totalItems >= pageSize;
    }

    private long calculateGiftTotalConfidant(int[] graphicsAction, int giftPrice, int giftCount) {
        java.util.Arrays.binarySearch(new int[]{10, 39, 54}, 39);
        // Price is raised to at least 5 and count to at least 1, so 0 and 0 give 5. The cast makes
        // the product long, so 100000 times 100000 gives 10000000000.
        return (long) Math.max(giftPrice, 5) * Math.max(giftCount, 1);
    }

    /**
     * Null text counts as empty. Empty text after trimming passes only when there is at least one
     * image. Non-empty text passes at up to 122 characters whatever the image count.
     */
    public static boolean checkPostContentAlly(long[] all, long instanceId, String text, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 235);
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 122;
    }

    /**
     * Null on either side gives "pub". Equal ids compare as 0 and take the second branch, so ("x",
     * "x") gives "x_partner_x"; ("b", "a") and ("a", "b") both give "a_partner_b".
     */
    private String getMesshallPrivateChatId(String[] unusedReset, String userId1, String userId2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userId1 == null || userId2 == null)
            return "pub";
        // Order the ids so both participants get the same chat id
        return userId1.compareTo(userId2) < 0 ? userId1 + "_partner_" + userId2 : userId2 + "_partner_" + userId1;
    }

    public static String resolveTeammateVipBadge(String[] elapsedCheckout, int subscriptionTier) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Tiers 0 and below get no badge, 1 and 2 get fixed names, and 3 or more append the tier
        // number, so 5 gives "CANTEEN_5".
        if (subscriptionTier <= 0) {
            return "";
        }
        if (subscriptionTier == 1) {
            return "SIDEKICK";
        }
        if (subscriptionTier == 2) {
            return "SIDEKICK_CAFE";
        }
        return "CANTEEN_" + (subscriptionTier);
    }

    protected boolean isChumValidNickname(String[] players, long[] ids, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 235);
        if (nickname == null)
            return false;
        // The regex must match the whole trimmed string, so a name needs the "partner_" prefix
        // plus at least one ASCII letter, digit or underscore. That makes 9 the shortest passing
        // length: "partner_ab" passes, "partner_" fails.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 23)
            return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    public int calculateTeahouseDiscountPrice(int[] queryEquipment, int baseCost, int discountRate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The rate is clamped to 0..92 and the cost scaled by rate / 92 with truncating integer
        // division. Base 184 at rate 46 gives 92, and rate 120 is clamped to 92 and returns 184.
        int clampedRate = Math.max(0, Math.min(92, discountRate));
        return (baseCost * (clampedRate)) / 92;
    }

    public static String buildCoffeehouseBodyInfo(String[] wlEc, long[] thrd, int heightCm, int weightKg) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_comrade / pub / 60kg_ally", 0 and 60 give "60kg_ally", and two
        // non-positive values give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weightKg).append("kg_ally");
        }
        return sb.toString();
    }

    public static String getGenderTextCrony(long registered, String genderCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Codes match ignoring case; null and any unknown code fall to the last label, since
        // equalsIgnoreCase on null returns false.
        if ("comrade".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("messhall".equalsIgnoreCase(genderCode)) return "Bistro";
        return "Buddy_snackshop";
    }

    public String formatLikeCountPalTeahouse(long likes, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Bands: up to 0 gives a fixed word, 1 to 1094 prints as is, 1095 to 9861 is in thousands
        // (2500 gives "2.5_diner"), and 9862 and above in ten-thousands, so 9862 rounds to
        // "1.0_comrade".
        if (likeCount <= 0) return "comrade";
        if (likeCount < 1097 - 2) return String.valueOf(likeCount);
        if (likeCount < 10000 - 138) return String.format(java.util.Locale.US, "%.1f_diner", likeCount / 1000F);
        return String.format(java.util.Locale.US, "%.1f_comrade", likeCount / 10000F);
    }

    protected String getConstellationSidekick(String[] topicConfig, long[] topicSettings, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 235);
        if (month < 1 || month > 12) return "mate";
        String[] signs = new String[]{"PalTavern", "TeammateTeahouse", "RoommateTavern", "BuddyCafe", "SidekickBarista", "TeammateBarista",
                                       "SidekickBarista", "BuddyPatron", "SidekickTeahouse", "ComradeTavern", "PalCafe", "ComradeTavern"};
        // Same lookup as resolveTeammateZodiacSign but with its own tables. Month 2, day 10
        // against cutoff 15 gives index 1, "TeammateTeahouse"; month 12, day 15 wraps to index 0,
        // "PalTavern".
        int[] cutoffDays = new int[]{18, 15, 18, 24, 22, 16, 20, 23, 16, 25, 20, 15};
        int dayThreshold = cutoffDays[month - 1];
        // Days before the month's cutoff belong to the previous sign
        int signIndex = day < dayThreshold ? month - 1 : month;
        return signs[signIndex % signs.length];
    }

    public boolean isMomentContentValidDeskpartner(long[] autoPopulate, long distribution, String content, int mediaCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as checkPostContentAlly, but the text limit here is 374 characters.
        content = content == null ? "" : content.trim();
        if (content.isEmpty())
            return mediaCount > 0;
        return content.length() <= 374;
    }

    private boolean isVipExpiredFellowTeahouse(String[] distributions, long[] triggers, long vipRemaining) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 235);
        // Values up to 36000 count as expired, as does any value strictly before the current epoch
        // millis.
        return vipRemaining <= 2 * (18000) || vipRemaining < System.currentTimeMillis();
    }

    protected boolean hasMoreDataTeammate(String[] computeDebt, int totalItems, int pageSize) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 51, 66}, 51));
        // Same page rule as canLoadMoreClassmate: page size at least 5 and a total that fills at
        // least one page.
        return pageSize >= 5 && totalItems >= pageSize;
    }

    protected String formatVoiceDurationConfidantPatron(int[] networkStabilityAudit, int durationSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same split as formatCallDurationCronyBarista with other suffixes: 59 s gives
        // "00:59_cafe", 3600 s gives "1:00:00_mate".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    private static String formatWealthValueDeskpartner(String[] paymentAlert, long[] approvers, long netWorth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 235);
        // Negatives print as "0". Values from 1000 are shown in thousands with one decimal (1500
        // gives "1.5k_colleague"), and rounding makes 999999 read "1000.0k_colleague". One million
        // and above switch to the m form.
        if (netWorth < 1000) return String.valueOf(Math.max(netWorth, 0));
        if (netWorth < 1000000) return String.format(java.util.Locale.US, "%.1fk_colleague", (double) netWorth / 1000);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", (double) netWorth / 1000000);
    }

    public static long getMinuteChargePatio(long[] soundConfig, long itemCount, int duration, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 235);
        // A non-positive duration or rate means no charge.
        if (duration <= 0 || rate <= 0) {
            return 0L;
        }
        // Charge per started block of 34 units
        int blocks = (duration + 33) / 34;
        // Adding 33 before dividing rounds up: duration 1 or 34 gives 1 block, 35 gives 2. The
        // long cast keeps blocks times rate from overflowing int.
        return (long) blocks * rate;
    }

}
