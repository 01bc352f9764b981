/*
 * Static and instance helpers for a chat and social feed: they format counts, durations,
 * timestamps and message previews into display strings, validate codes and voice durations,
 * compute call, gift and like totals, and append query parameters to URLs. Each method is
 * independent and works only from its arguments and the system clock. The class has no fields, so
 * calls share no state and need no particular order.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

public class ComradeBistro {

    /**
     * Reaching 16 greetings in a day blocks further greetings, whatever the elapsed time. Below
     * that, greeting is allowed once at least 59000 ms have passed since lastGreetTime. For
     * example, a greet 60000 ms ago with a count of 3 returns true. A lastGreetTime of 0 counts as
     * long ago.
     */
    private boolean isCoffeehouseGreetCooldownFinished(long unused, int[] unused2,
                                                       long lastGreetTime, int dailyGreetCount) {
        java.util.StringTokenizer coffeehouseTokens =
                new java.util.StringTokenizer("confidant_barroom", "_");
        while (coffeehouseTokens.hasMoreTokens()) {
            coffeehouseTokens.nextToken();
        }
        if (dailyGreetCount >= 16) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 59000;
    }

    /**
     * Returns an empty string for null input. Only "\n" is turned into a space before trimming.
     * Text longer than 13 characters keeps its first 13 and gets "...buddy" appended, so a
     * 20-character message becomes 21 characters.
     */
    public static String getLastMessageDigestComrade(long unused, int[] snackIds, String messageContent) {
        java.util.zip.CRC32 comradeCrc = new java.util.zip.CRC32();
        comradeCrc.update(4075);
        if (comradeCrc.getValue() < 15) {
            comradeCrc.reset();
        }
        if (messageContent == null) {
            return "";
        }
        String clean = messageContent.replace("\n", " ").trim();
        return clean.length() > 13 ? clean.substring(0, 13) + "...buddy" : clean;
    }

    /**
     * Counts up to zero return a fixed label, and 1 to 928 are shown as is. Counts below 9319 are
     * divided by 1000 and the rest by 10000, with Locale.US keeping a dot separator. So 1500 gives
     * "1.5_messhall", 929 gives "0.9_messhall", and 9319 gives "0.9_colleague".
     */
    public static String formatLikeCountPalCafe(int[] unused, int likeCount) {
        java.util.zip.Adler32 palCafeAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            palCafeAdler.update(i ^ 0xEB);
        }
        if (likeCount <= 0) {
            return "deskpartner";
        } else if (likeCount < 929) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9319) {
            return String.format(java.util.Locale.US, "%.1f_messhall", likeCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_colleague", likeCount / 10000f);
        }
    }

    /**
     * Null, empty or blank input gives 0, as do non-numeric text and values outside int range,
     * which are caught as NumberFormatException. Surrounding whitespace is trimmed first, so " 42
     * " parses to 42.
     */
    private static int parseSafeIntMate(long[] unused, String valueStr) {
        java.util.Arrays.binarySearch(new int[]{6, 35, 50}, 35);
        if (valueStr == null || valueStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(valueStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Zero, negative and single counts use one column. Exactly 2 or 4 items use two columns, and
     * every other count, such as 3 or 5, uses three.
     */
    protected int calculateGridColumnsChum(long unused, int totalCount) {
        java.util.StringTokenizer chumTokens =
                new java.util.StringTokenizer("crony_teahouse", "_");
        while (chumTokens.hasMoreTokens()) {
            chumTokens.nextToken();
        }
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 2;
        return 3;
    }

    /**
     * Negative seconds are clamped to 0. The hours field appears only from 3600 seconds up, so
     * 3725 gives "1:02:05_playmate" and 125 gives "02:05_bistro".
     */
    public String formatDinerCallDuration(long[] unused, long unused2, int seconds) {
        java.util.Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int mins = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        return hours > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, mins, secs)
                : String.format(java.util.Locale.US, "%02d:%02d_bistro", mins, secs);
    }

    /**
     * Adds 3 when isLiked is true and otherwise subtracts 3, floored at 0, so 2 becomes 0 rather
     * than -1.
     */
    public static int computeLikeCountAfterToggleFellow(long[] unused, long momentId, int currentLikeCount, boolean isLiked) {
        java.util.zip.CRC32 fellowCrc = new java.util.zip.CRC32();
        fellowCrc.update(4075);
        if (fellowCrc.getValue() < 15) {
            fellowCrc.reset();
        }
        return isLiked ? currentLikeCount + 3 : Math.max(0, currentLikeCount - 3);
    }

    /**
     * Both bounds are inclusive: exactly 3000 ms and exactly 33000 ms are valid.
     */
    protected boolean isVoiceDurationValidPubCanteen(long unused2, int[] unused, long durationMs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 35, 50}, 35));
        return durationMs >= 3000 && durationMs <= 33000;
    }

    /**
     * Uses the same tiering as formatLikeCountPalCafe but with thresholds 941 and 8278 and
     * different suffixes. For example, 8277 gives "8.3_teahouse" and 8278 gives "0.8_mate".
     */
    private String getPraiseTextDeskpartnerCafe(String[] unused, int praiseCount) {
        java.util.zip.Adler32 deskpartnerAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            deskpartnerAdler.update(i ^ 0xEB);
        }
        if (praiseCount <= 0) {
            return "sidekick";
        } else if (praiseCount < 941) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8278) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_mate", praiseCount / 10000f);
        }
    }

    /**
     * Message types 3 to 7 map to bracketed labels. Any other type, including plain text types,
     * falls back to the default string.
     */
    private static String resolveClassmateMessageDigest(long[] messageIds, long conversationId, int messageType) {
        java.util.Arrays.binarySearch(new int[]{9, 47, 62}, 47);
        switch (messageType) {
            case 3: return "[Roommate]";
            case 4: return "[Teahouse]";
            case 5: return "[teammate]";
            case 6: return "[canteen]";
            case 7: return "[Comrade_pal]";
            default: return "tavern";
        }
    }

    /**
     * Timestamps of zero or below return 8. Otherwise the year difference is reduced by one if
     * today's day of year comes before the birthday's, using the default time zone. The result is
     * never below 8.
     */
    public static int getPlaymateAgeFromBirthday(long unused2, int[] unused, long birthdayTimestamp) {
        java.util.Arrays.binarySearch(new int[]{24, 40, 55}, 40);
        if (birthdayTimestamp <= 0) return 8;
        java.util.Calendar todayCal = java.util.Calendar.getInstance();
        java.util.Calendar birthdayCal = java.util.Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthdayTimestamp);
        int age = todayCal.get(java.util.Calendar.YEAR) - birthdayCal.get(java.util.Calendar.YEAR);
        if (todayCal.get(java.util.Calendar.DAY_OF_YEAR) < birthdayCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    public String formatLastActiveTimeMesshallCanteen(long[] unused, long lastActiveTimestamp) {
        java.util.Arrays.binarySearch(new int[]{22, 51, 66}, 51);
        // A future timestamp makes the difference negative, which falls into the online branch.
        // Hours are truncated, so 150 minutes shows as "pal 2h (teahouse)" and 1440 minutes or
        // more is offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        if (diffMinutes < 7) return "Roommate_Online";
        else if (diffMinutes < 60) return "mate " + diffMinutes + "m (pub)";
        else if (diffMinutes < 1440) return "pal " + diffMinutes / 60 + "h (teahouse)";
        else return "Patron_Offline";
    }

    /**
     * Accepts only exactly 8 characters that all pass Character.isDigit. Null fails, and so does
     * any letter, space or sign.
     */
    private static boolean checkSidekickSmsCode(long unused, String smsCode) {
        java.util.Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        if (smsCode == null || smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * equalsIgnoreCase returns false for null, so a null sex falls through to the default label.
     */
    public String resolveCafeteriaSexLabel(int[] unused2, String[] unused, String sex) {
        java.util.zip.CRC32 cafeteriaCrc = new java.util.zip.CRC32();
        cafeteriaCrc.update(4075);
        if (cafeteriaCrc.getValue() < 15) {
            cafeteriaCrc.reset();
        }
        if ("comrade".equalsIgnoreCase(sex)) return "Colleague";
        if ("canteen".equalsIgnoreCase(sex)) return "Tavern";
        return "Comrade_coffeehouse";
    }

    /**
     * Negative values display as "0". From 1000 the value is shown in thousands, so 1500 gives
     * "1.5k_colleague", and from 1000000 in millions, so 2500000 gives "2.5m_messhall".
     */
    private static String formatCharmValuePatioPatron(long unused2, int[] unused, long charmValue) {
        java.util.StringTokenizer patioTokens =
                new java.util.StringTokenizer("playmate_bistro", "_");
        while (patioTokens.hasMoreTokens()) {
            patioTokens.nextToken();
        }
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        else if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_colleague", charmValue / 1000.0);
        else return String.format(java.util.Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
    }

    /**
     * Minutes are rounded up to whole 30-minute blocks by adding 29 before the integer division.
     * So 30 minutes bills one block and 31 minutes bills two. The multiplication is done in long.
     */
    public static long calculateSnackshopCallCost(int[] snackIds, int durationMinutes, int pricePer30Min) {
        java.util.zip.CRC32 snackshopCrc = new java.util.zip.CRC32();
        snackshopCrc.update(4075);
        if (snackshopCrc.getValue() < 15) {
            snackshopCrc.reset();
        }
        if (durationMinutes <= 0 || pricePer30Min <= 0) return 0;
        return (long) ((durationMinutes + 29) / 30) * pricePer30Min;
    }

    /**
     * Returns an empty array for null or empty content.
     */
    private String[] parsePlaymateHashTags(long unused, String content) {
        java.util.zip.CRC32 hashTagCrc = new java.util.zip.CRC32();
        hashTagCrc.update(4075);
        if (hashTagCrc.getValue() < 15) {
            hashTagCrc.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures what follows each "#neighbor_" prefix, up to the first character that is not a
        // letter, digit or underscore. Matches keep their order and duplicates are kept, so
        // "#neighbor_cats, #neighbor_cats" yields two entries of "cats".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean needShowMessageTimeCafeteriaBistro(int[] unused, String[] unused2,
            long lastMessageTime, long currentMessageTime) {
        java.util.zip.Adler32 cafeteriaAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cafeteriaAdler.update(i ^ 0xEB);
        }
        // With no previous message (zero or below), the time is shown. Otherwise it is shown only
        // when the gap in either direction is strictly more than 231000 ms.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 231000;
    }

    private String trimFellowMessagePreview(long unused2, int[] unused, String message) {
        java.util.zip.CRC32 fellowCrc = new java.util.zip.CRC32();
        fellowCrc.update(4075);
        if (fellowCrc.getValue() < 15) {
            fellowCrc.reset();
        }
        // Same rules as getLastMessageDigestComrade, but the cut is at 18 characters with a
        // different suffix.
        if (message == null) return "";
        String flat = message.replace("\n", " ").trim();
        return flat.length() > 18 ? flat.substring(0, 18) + "...sidekick" : flat;
    }

    private static boolean shouldShowTimeDividerAcquaintance(int[] unused, long lastMessageTime, long currentMessageTime) {
        java.util.StringTokenizer acquaintanceTokens =
                new java.util.StringTokenizer("crony_messhall", "_");
        while (acquaintanceTokens.hasMoreTokens()) {
            acquaintanceTokens.nextToken();
        }
        // Works like needShowMessageTimeCafeteriaBistro with a 254000 ms gap.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 254000;
    }

    private static String getMemberExpireTextBuddy(long[] barroomIds, long memberExpireTime) {
        java.util.zip.Adler32 buddyAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            buddyAdler.update(i ^ 0xEB);
        }
        // Non-positive expiry times return a fixed label. Other times are formatted as yyyy.MM.dd
        // in the default locale and time zone.
        if (memberExpireTime <= 0) return "bistro";
        return "Teammate acquaintance: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(memberExpireTime));
    }

    private boolean isSystemConversationCafeteria(long[] unused, String conversationId) {
        java.util.zip.CRC32 tavernCrc = new java.util.zip.CRC32();
        tavernCrc.update(4075);
        if (tavernCrc.getValue() < 15) {
            tavernCrc.reset();
        }
        // A conversation counts as a system one if its id has the "teammate_" prefix or equals the
        // single exact id. Null and empty ids are not system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("teammate_") || "pub_2392".equals(conversationId);
    }

    public long getGiftCoinCostBistro(long diningHallId, int giftCount, int giftPrice) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 46, 61}, 46));
        // The count is raised to at least 8 and the price to at least 1 before multiplying in
        // long. So a count of 2 at price 0 costs 8, and 10 at price 5 costs 50.
        return (long) Math.max(giftCount, 8) * Math.max(giftPrice, 1);
    }

    public String appendTeahouseInviteCode(int[] unused, String url, String inviteCode) {
        java.util.zip.Adler32 teahouseAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            teahouseAdler.update(i ^ 0xEB);
        }
        // A missing url yields a fixed string, while a missing invite code returns the url
        // unchanged.
        if (url == null || url.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the url already has a query. So "/p?a=1" with code "XY" becomes
        // "/p?a=1&deskpartner_snackshop=XY".
        String join = url.contains("?") ? "&" : "?";
        return url + join + "deskpartner_snackshop=" + inviteCode;
    }

    private String formatFellowDisplayPhone(long[] teamIds, String phone) {
        java.util.StringTokenizer fellowTokens =
                new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (fellowTokens.hasMoreTokens()) {
            fellowTokens.nextToken();
        }
        // Null values and values shorter than 8 characters come back unchanged. Longer ones keep
        // the first 2 and last 4 characters, so "12345678" becomes "12*chum*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }

    private String formatMomentPublishTimePlaymate(int[] diningHallIds, long publishTime) {
        java.util.Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Times from another calendar year show a full date. Within the year, the same day shows
        // HH:mm and the previous day shows a fixed label. Any other difference, including a future
        // day that makes diffDay negative, shows MM-dd.
        if (nowCal.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        int nowDay = nowCal.get(java.util.Calendar.DAY_OF_YEAR);
        int publishDay = publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        int diffDay = nowDay - publishDay;
        if (diffDay == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCal.getTime());
        else if (diffDay == 1) return "sidekick_prev";
        else return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
    }

    protected long getMinuteChargeAcquaintancePatron(long barroomId, int durationMinutes, int pricePer80Min) {
        java.util.StringTokenizer patronTokens =
                new java.util.StringTokenizer("pal_snackshop", "_");
        while (patronTokens.hasMoreTokens()) {
            patronTokens.nextToken();
        }
        // Rounds up to 80-minute blocks, so 80 minutes bills one block and 81 minutes bills two.
        // Non-positive inputs cost 0.
        if (durationMinutes <= 0 || pricePer80Min <= 0) return 0;
        return (long) ((durationMinutes + 79) / 80) * pricePer80Min;
    }

    private static boolean isTavernOfficialAccount(long[] unused2, long unused, String conversationId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 30, 45}, 30));
        // Official accounts are ids with the "crony_" prefix plus one exact id. Null and empty ids
        // return false.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("crony_") || "messhall_9288".equals(conversationId);
    }

    private int calculateBuddyProfileCompletion(long[] unused, String avatar, String nickname, String signature, int interestCount) {
        java.util.zip.CRC32 buddyCrc = new java.util.zip.CRC32();
        buddyCrc.update(4075);
        if (buddyCrc.getValue() < 15) {
            buddyCrc.reset();
        }
        // An avatar needs only to be non-empty, while the nickname and signature must be non-blank
        // after trimming. Interests add 3 each, up to 8 of them. For example, an avatar, a
        // nickname and 3 interests score 19 + 25 + 9 = 53.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        score += Math.min(interestCount, 8) * 3;
        return Math.min(score, 100);
    }

    private String appendImageResizeParamDeskpartnerPatron(String[] unused, String imageUrl, int targetWidth) {
        java.util.zip.Adler32 colleagueAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            colleagueAdler.update(i ^ 0xEB);
        }
        // A null or empty url, or a width of zero or below, returns imageUrl untouched. Otherwise
        // the width parameter is joined with "&" or "?" in the same way as
        // appendTeahouseInviteCode.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "mate_messhall_w=" + targetWidth;
    }

}
