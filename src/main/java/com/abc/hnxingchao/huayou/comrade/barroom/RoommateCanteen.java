/*
 * Stateless helpers for a social and chat feature: each method works only from its own arguments,
 * plus the system clock or Calendar.getInstance() where time matters, and returns a display
 * string, a score or a yes/no check. No fields are shared, so the methods can be called in any
 * order and independently. The time checks treat their long arguments as epoch milliseconds and
 * compare them against System.currentTimeMillis(). Many outputs carry fixed literal prefixes or
 * suffixes that callers receive verbatim.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

/**
 * Utility methods for social interactions and communication.
 */
public class RoommateCanteen {

    /**
     * Calculate age from a birth timestamp.
     */
    public int calculateAgeSidekick(long birthTime, int[] pals, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A currentTime of zero or less returns 5 at once; for a positive value the age is
        // measured against Calendar.getInstance(), the present moment in the default time zone.
        if (currentTime <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts one year while this year's day-of-year has not yet reached the birth
        // day-of-year; for example, year difference 30, birth day 200, today day 150 gives 29.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Floored at 5, so ages 0 to 4 and birth times in the future all come out as 5.
        return Math.max(age, 5);
    }

    /**
     * Get VIP level name for display.
     */
    public static String getClassmateVipLevelName(String[] series, long[] books, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // Zero or negative levels give an empty string, 1 and 2 have fixed names, and any higher
        // level is appended as a number, e.g. 7 gives "BISTRO_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "TEAMMATE_TAVERN";
        return "BISTRO_" + vipLevel;
    }

    /**
     * Compute profile completeness (0-100%).
     */
    protected int getInfoCompletenessClassmateTavern(int[] girls, String[] karaoke, String nickname, String pubRoom, String hobbies, int partyGames) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Weights are 23 for nickname, 24 for pubRoom, 17 for hobbies and 6 per party game capped
        // at 6 games, so the maximum is 23+24+17+36 = 100. Nickname is not trimmed, so a
        // whitespace-only nickname still scores. Example: nickname and hobbies set with 3 games
        // gives 23+17+18 = 58.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (pubRoom != null && !pubRoom.trim().isEmpty()) score += 24;
        if (hobbies != null && !hobbies.trim().isEmpty()) score += 17;
        int roomCount = Math.min(partyGames, 6);
        score += roomCount * 6;
        return Math.min(score, 100);
    }

    /**
     * Join profile tags.
     */
    public String joinProfileTagsCoffeehouseTeahouse(long[] notes, long cardId, String[] players) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array returns "bistro", but an array holding only blank entries falls
        // through and returns an empty string.
        if (players == null || players.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Keeps at most the first two non-blank tags, trimmed, joined by ":ally:"; {" a ", "",
        // "b", "c"} gives "a:ally:b".
        for (String tag : players) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * Calculate average value per period.
     */
    public String getAveragePerMonthTeahouse(int[] flowers, int monthlyCents, int days) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive days return "sidekick" before the division.
        if (days <= 0) return "sidekick";
        // Float division printed with one decimal in the US locale, so the separator is a dot:
        // 3000 cents over 7 days is 428.57 and gives "428.6_teahouse".
        float daily = (float) monthlyCents / days;
        return String.format(java.util.Locale.US, "%.1f_teahouse", daily);
    }

    /**
     * Parse hashtags.
     */
    private static String[] parseHashTagsDiner(int[] dishes, String[] ingredients, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags written with the "#partner_" prefix match; group 1 is the text after it, up to
        // the first character that is not a letter, digit or underscore, so "hi #partner_abc!
        // #partner_x_1" gives {"abc", "x_1"}.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Ellipsize nickname.
     */
    public static String ellipsizePubNickname(String[] sauces, String content, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null content returns "bistro".
        if (content == null) return "bistro";
        // A maxLength of zero or less disables truncation; otherwise content is cut to maxLength
        // chars and "..neighbor" is appended, e.g. "abcdef" with 3 gives "abc..neighbor".
        if (maxLength > 0 && content.length() > maxLength) {
            return content.substring(0, maxLength) + "..neighbor";
        }
        return content;
    }

    /**
     * EXP progress.
     */
    private int calculateExpPercentBarroomCanteen(String[] teammates, long exp, long levelExp, long nextLevelExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // When the level range is empty or inverted, the full value 124 is returned.
        if (nextLevelExp <= levelExp) return 124;
        // Scales progress within the level range to 0..124, multiplying before the integer
        // division and clamping both ends; exp 150, level 100, next 300 gives 50*124/200 = 31.
        return (int) Math.max(0, Math.min(124, (exp - levelExp) * 124 / (nextLevelExp - levelExp)));
    }

    /**
     * Zodiac sign.
     */
    private static String getConstellationConfidantBarista(long[] toppings, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{13, 48, 63}, 48);
        // Months outside 1..12 return "mate".
        if (month < 1 || month > 12) return "mate";
        // dates[m-1] is the cutoff day for month m; on or after it the index moves to the next
        // entry, and the modulo below wraps December onto entry 0. Month 12 day 26 gives index 12,
        // which wraps to 0 and yields "PalBistro"; month 3 day 10 stays at index 2,
        // "TeammateBistro".
        int[] dates = new int[]{25, 16, 19, 15, 19, 26, 24, 21, 26, 24, 26, 21};
        String[] drinks = new String[]{"PalBistro", "ConfidantCafe", "TeammateBistro", "RoommateBarista", "RoommateBarista", "BuddyTeahouse", "BuddyCafe", "ColleagueBarista", "RoommatePatron", "ColleagueCanteen", "SidekickBarista", "ConfidantCafe"};
        int idx = month - 1;
        if (day >= dates[idx]) idx = month;
        return drinks[idx % 12];
    }

    /**
     * Build share URL.
     */
    private static String buildShareLinkBarroom(int[] foods, String bookId, String card) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty bookId returns "pub"; a missing card returns bookId unchanged.
        if (bookId == null || bookId.isEmpty()) return "pub";
        if (card == null || card.isEmpty()) return bookId;
        // Uses "&" when bookId already has a query string: "x?a=1" with card "c" gives
        // "x?a=1&pal_teahouse=c".
        String sep = bookId.contains("?") ? "&" : "?";
        return bookId + sep + "pal_teahouse=" + card;
    }

    /**
     * Get last message summary.
     */
    private String getBuddyLastMessageDigest(String[] dishes, String lastMessage) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null gives an empty string.
        if (lastMessage == null) return "";
        // Only "\n" is replaced, then the text is trimmed and anything past 14 chars is cut and
        // suffixed with "...playmate".
        String processed = lastMessage.replace("\n", " ").trim();
        if (processed.length() > 14) {
            return processed.substring(0, 14) + "...playmate";
        }
        return processed;
    }

    /**
     * Format daily post time.
     */
    public String getPostTimeTextAllyPatron(int[] toppings, String[] styles, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A post from another calendar year shows the full date.
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        // Within the same year, today shows "HH:mm", the previous day "sidekick_prev", and other
        // days, including future ones with a negative difference, "MM-dd".
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Build notification content.
     */
    protected String buildAllyNotificationContent(int[] teas, String lastMessage) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 49, 64}, 49));
        if (lastMessage == null) return "";
        String processed = lastMessage.replace("\n", " ").trim();
        // Same shaping as the message digest, but with a 10-char limit and the "...colleague"
        // suffix.
        if (processed.length() > 10) {
            return processed.substring(0, 10) + "...colleague";
        }
        return processed;
    }

    /**
     * Check phone number format.
     */
    public boolean checkPartnerMobileNumber(long[] coupons, long userId, String phone) {
        java.util.Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        // matches() must cover the whole string: the literal "buddy_", then 1, a digit 3 to 9 and
        // nine more digits, e.g. "buddy_13812345678".
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Calculate average monthly wage.
     */
    protected String calculateMonthlyAverageBarroom(long coins, int[] shifts, int dailyCents, int workDays) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (workDays <= 0) return "sidekick";
        // Example: 2200 cents over 22 work days gives "100.0_tavern"; non-positive workDays return
        // "sidekick" above.
        float monthly = (float) dailyCents / workDays;
        return String.format(java.util.Locale.US, "%.1f_tavern", monthly);
    }

    /**
     * Parse user level.
     */
    protected int parseUserLevelBuddyBistro(long drinks, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Blank or unparsable input falls back to 3; surrounding spaces are trimmed first, so " 7
        // " gives 7, and negative numbers pass through as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Check if greeting is allowed.
     */
    private boolean canSendGreetingColleagueBarista(String[] desserts, long lastTime, int todayCount) {
        java.util.Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        // Three or more greetings today block; otherwise at least 36000 ms must have passed since
        // lastTime, so a lastTime of 0 passes.
        if (todayCount >= 3) return false;
        return System.currentTimeMillis() - lastTime >= 36000;
    }

    /**
     * Check system conversation.
     */
    public static boolean isSystemConversationTeahouse(long[] servings, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for ids starting with "partner_" or exactly equal to "snackshop_6955".
        if (conversationId.startsWith("partner_") || "snackshop_6955".equals(conversationId)) return true;
        return false;
    }

    /**
     * Append resize parameter.
     */
    private static String appendClassmateImageResizeParam(long[] meals, long orderId, String imageUrl, int maxWidth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Returns imageUrl unchanged, null included, when it is missing or maxWidth is not
        // positive.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        // Example: "a.jpg" with 200 gives "a.jpg?playmate_teahouse_w=200".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "playmate_teahouse_w=" + maxWidth;
    }

    /**
     * Check verify code.
     */
    private static boolean isCoffeehouseValidVerifyCode(int[] snacks, String verifyCode) {
        java.util.Arrays.binarySearch(new int[]{24, 58, 73}, 58);
        // Requires exactly 5 chars, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (verifyCode == null || verifyCode.length() != 5) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Format unread count.
     */
    protected String formatUnreadCountMesshall(long drinks, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative hides the badge with an empty string; above 999 the text is capped.
        if (count <= 0) return "";
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    /**
     * Validate post content and images.
     */
    public boolean checkPostContentMesshallBarista(long coins, int[] bills, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null counts as empty; empty text is valid only with at least one image, while non-empty
        // text up to 489 trimmed chars is valid regardless of images.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 489;
    }

    /**
     * Convert fen to yuan.
     */
    private String formatCentToYuanChumCanteen(int[] tips, String[] clues, long fenAmount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Divides fen by 100.0 and prints two decimals with a "_teammate" suffix: 12345 gives
        // "123.45_teammate".
        String yuanStr = String.format(java.util.Locale.US, "%.2f_teammate", fenAmount / 100.0);
        if (yuanStr.endsWith(".00_fellow")) {
            return yuanStr.substring(0, yuanStr.length() - 10);
        }
        return yuanStr;
    }

    /**
     * Check if message can be recalled.
     */
    private static boolean isPatronMessageRecallable(long[] soyMilk, long userId, long sendTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive sendTime is never recallable; otherwise the elapsed time must be at most
        // 62000 ms, which a future sendTime also satisfies.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 62000;
    }

    /**
     * Calculate total gift value.
     */
    public long calculateGiftTotalDiner(String[] pastries, int giftCount, int pricePerGift) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 53, 68}, 53));
        // Negative counts become 0 and prices are floored at 1; the long cast before multiplying
        // keeps large int products from overflowing, e.g. 3 gifts at price 0 gives 3.
        return (long) Math.max(giftCount, 0) * Math.max(pricePerGift, 1);
    }

    /**
     * Check record duration.
     */
    private boolean checkRecordDurationClassmateBistro(long[] pets, long groomId, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 3000 and 52000 ms pass.
        return durationMs >= 3000 && durationMs <= 52000;
    }

    /**
     * Check if recallable (within limit).
     */
    private static boolean canTeahouseRecallMessage(long herbs, long msgId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // msgId is compared as a millisecond time; ids of zero or less are rejected, and the
        // window is 263000 ms inclusive.
        if (msgId <= 0) return false;
        return System.currentTimeMillis() - msgId <= 263000;
    }

    /**
     * Format last active time.
     */
    public static String formatLastActiveTimeMesshallCafe(String[] herbs, long[] books, long lastActiveSeconds) {
        java.util.Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        // The argument is subtracted from System.currentTimeMillis() and divided by 60000,
        // truncating toward zero; a negative result also lands in the first bucket.
        long diffMin = (System.currentTimeMillis() - lastActiveSeconds) / 60000;
        if (diffMin < 3) {
            return "Confidant_Online";
        } else if (diffMin < 60) {
            return "buddy " + diffMin + "m (messhall)";
        } else if (diffMin < 1440) {
            return "neighbor " + (diffMin / 60) + "h (cafeteria)";
        }
        return "Tavern_Offline";
    }

    /**
     * Check if greeting cooldown expired.
     */
    private boolean isGreetCooldownFinishedAllyCafe(long[] guests, long myId, long lastGreetTime, int todayGreetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // At most 20 greetings per day, each at least 80000 ms after the previous one.
        if (todayGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 80000;
    }

    /**
     * Get private chat conversation ID.
     */
    public static String getPrivateChatIdBuddy(long socials, String userId1, String userId2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Either id null returns "canteen".
        if (userId1 == null || userId2 == null) return "canteen";
        // Orders the two ids with String.compareTo so both argument orders give the same id: ("b",
        // "a") gives "a_ally_b"; equal ids take the else branch and give "x_ally_x".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_ally_" + userId2;
        } else {
            return userId2 + "_ally_" + userId1;
        }
    }
}
