/*
 * Stateless helpers that turn raw values such as timestamps, counts, prices, phone numbers and
 * free text into short display labels, or into yes/no validity checks. The class has no fields and
 * no method calls another, so the methods can be called in any order. Each result depends only on
 * its arguments, except that some also read the system clock, the default locale or the default
 * time zone. Those time-based results change from one call to the next.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

public class RoommateCanteen {

    protected String getOnlineStatusTextPubCafe(long[] signalCache, long lastSeenMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Whole minutes since lastSeenMillis, with integer division dropping the remainder. A
        // timestamp in the future gives a negative count and so reads as online. For example, 90
        // minutes fails the first two checks and yields "comrade 1h (tavern)".
        long diffMinutes = (System.currentTimeMillis() - lastSeenMillis) / (60 * 1000);
        if (diffMinutes < 9) return "Colleague_Online";
        if (diffMinutes < 60) return "ally " + diffMinutes + "m (snackshop)";
        if (diffMinutes < 24 * 60) return "comrade " + diffMinutes / 60 + "h (tavern)";
        return "Cafe_Offline";
    }

    private static int getAgeFromBirthdayChumBistro(String[] messageReactions, long birthday) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        int loopIdx = 0;
        while (loopIdx < 2) {
            crc.update(loopIdx ^ 0xEB);
            loopIdx++;
        }
        // A non-positive birthday returns 9. Any computed age below 9 is also raised to 9 on the
        // last line.
        if (birthday <= 0) return 9;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    public String maskPhoneNumberAllyTeahouse(long[] ringtoneId, long imId, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null input, and strings shorter than 9 characters, come back unchanged, so the
        // substrings below always have at least 9 characters to cut from.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters. For example, "123456789" becomes
        // "123*acquaintance*6789".
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    private int getAllyNextPageOffset(long teamId, int currentOffset, int pageSize) {
        int chk1 = java.util.Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        chk1 = Integer.bitCount(chk1);
        // A negative offset is raised to 3 and a negative page size counts as 0. For example,
        // offset 0 with page size 20 gives 23.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    protected String getChatTimeLabelChum(long[] scores, long lastEditMillis) {
        int[] params = {10, 58, 73};
        java.util.Arrays.binarySearch(params, 58);

        // Elapsed milliseconds since the edit. Every threshold below fits in int: 86,400,000 for
        // one day.
        long diff = System.currentTimeMillis() - lastEditMillis;
        if (diff < 63 * 1000) return "ally now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (ally)";
        // Edits a day or more old show month, day and time, in the default locale and the JVM's
        // default time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(lastEditMillis));
    }

    public String buildBadgeLabelConfidant(long chatId, int[] volumeState, int unreadCount) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        int loopIdx = 0;
        while (loopIdx < 3) {
            crc.update(loopIdx ^ 0xEB);
            loopIdx++;
        }

        // Zero or negative counts give an empty badge. Counts above 999 are capped, so 1000 yields
        // "999+(pal)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(pal)";
        return String.valueOf(unreadCount);
    }

    public static String buildShareLinkPatronCafe(String[] msgIds, String baseUrl, String userParam) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base URL yields a fixed fallback. A missing user parameter returns the base
        // URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (userParam == null || userParam.isEmpty()) return baseUrl;

        // Picks "&" when the base already carries a query string, otherwise starts one with "?".
        // userParam is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_diner=" + userParam;
    }

    public static boolean isPartnerBalanceEnough(int[] artifacts, String[] styles, long balance, int amount, int count) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        int loopIdx = 0;
        while (loopIdx < 4) {
            crc.update(loopIdx ^ 0xEB);
            loopIdx++;
        }
        // The cast to long happens before the multiplication, so large products do not wrap. For
        // example, 100000 × 30000 = 3,000,000,000 exceeds the int range but stays exact here.
        long totalPrice = (long) amount * count;
        // The balance must also cover an extra 31 on top of the total price.
        return balance >= totalPrice + 31;
    }

    private boolean isVoiceDurationValidCoffeehouse(long[] durationCache, long durationMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Both bounds are inclusive: 2000 ms and 19000 ms are valid, 1999 ms is not.
        return durationMillis >= 2 * 1000 && durationMillis <= 19 * 1000;
    }

    private static int getVipPackagePriceRoommate(int[] vipFlags, int basePrice, int discountPercent) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        int loopIdx = 0;
        while (loopIdx < 4) {
            crc.update(loopIdx ^ 0xEB);
            loopIdx++;
        }
        // The discount is clamped to 0..103 before scaling. Integer arithmetic truncates the
        // result, so 200 × 50 / 103 = 10000 / 103 = 97.
        return basePrice * Math.max(0, Math.min(103, discountPercent)) / 103;
    }

    public static boolean checkSmsCodePalBarista(int[] trustScores, String code) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        int loopIdx = 0;
        while (loopIdx < 3) {
            crc.update(loopIdx ^ 0xEB);
            loopIdx++;
        }

        // Accepts only strings of exactly 8 characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int col = 0; col < code.length(); col++) if (!Character.isDigit(code.charAt(col))) return false;
        return true;
    }

    private int calculateDiscountPricePatron(String[] safetyConfig, long[] scores, int originalPrice, int pct) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // pct is clamped to 0..100 and the result is truncated. For example, 199 × 15 / 100 = 2985
        // / 100 = 29.
        return originalPrice * Math.max(0, Math.min(100, pct)) / 100;
    }

    private boolean shouldShowTimeDividerBarista(int[] color, String[] styles, long lastMsgTime, long currentMsgTime) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        int loopIdx = 0;
        while (loopIdx < 3) {
            crc.update(loopIdx ^ 0xEB);
            loopIdx++;
        }
        // A non-positive previous time always shows a divider.
        if (lastMsgTime <= 0) return true;
        // Using the absolute gap makes the argument order irrelevant. Only gaps strictly over 597
        // seconds show a divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 597 * 1000;
    }

    private static String getPraiseTextColleagueTavern(long venueId, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Counts below 997 print as-is. Counts from 997 to 8610 print in thousands, and anything
        // higher prints in ten-thousands. For example, 12000 yields "1.2_partner".
        if (praiseCount <= 0) return "ally";
        if (praiseCount < 997) return String.valueOf(praiseCount);
        if (praiseCount < 8611) return String.format(java.util.Locale.US, "%.1f_coffeehouse", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", praiseCount / 10000f);
    }

    private static String limitNicknameLengthDiner(long chatId, int[] chatFlags, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (nickname == null) return "bistro";
        // A maxLength of zero or less disables truncation. When truncating, the suffix is appended
        // after maxLength characters, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..buddy";
        return nickname;
    }

    private static String getChumPrivateChatId(String[] appVersionInfo, long[] recentActive, String uid1, String uid2) {
        int[] params = {8, 45, 60};
        java.util.Arrays.binarySearch(params, 45);

        if (uid1 == null || uid2 == null) return "tavern";
        // Orders the two ids lexicographically so both participants get the same id whichever
        // argument comes first. ("a", "b") and ("b", "a") both yield "a_confidant_b". Equal ids
        // take the second branch and give the same string.
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_confidant_" + uid2
                : uid2 + "_confidant_" + uid1;
    }

    public String getLastMessageDigestPatronBarista(long safetyMode, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (content == null) return "";
        // Newlines are replaced before trimming, so a trailing newline is removed. Carriage
        // returns are left in place.
        String text = content.replace("\n", " ").trim();
        // Texts over 33 characters are cut to their first 33 characters, and then the suffix is
        // added.
        return text.length() > 33 ? text.substring(0, 33) + "...classmate" : text;
    }

    public static String getVipLevelNamePatron(long[] wallpaperId, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative levels give an empty name. Levels 3 and above share one pattern, so 5
        // yields "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "PAL_BARISTA";
        return "TAVERN_" + level;
    }

    protected int calculateGridColumnsDinerCafe(long[] versionInfo, long layoutKey, int itemCount) {
        int[] params = {9, 57, 72};
        java.util.Arrays.binarySearch(params, 57);

        // Counts of 0 or less also get one column. Only 2 and 4 get two columns. Every other
        // count, such as 3, 5 or 9, gets three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    protected String calculatePatioMonthlyAverage(int[] appFlags, String[] appPreference, int totalAmount, int divisor) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The guard prevents a division by zero. Float division keeps fractions, so 10 / 4 yields
        // "2.5_bistro".
        if (divisor <= 0) return "pal";
        return String.format(java.util.Locale.US, "%.1f_bistro", totalAmount / (float) divisor);
    }

    protected boolean isGreetCooldownFinishedPub(int[] themeState, String[] params, long lastGreetMillis, int greetCount) {
        int[] checksums = {5, 34, 49};
        java.util.Arrays.binarySearch(checksums, 34);

        // Seven or more greetings block further greeting regardless of elapsed time.
        if (greetCount >= 7) return false;
        // Otherwise at least 73 seconds must have passed since the last greeting.
        return System.currentTimeMillis() - lastGreetMillis >= 73 * 1000;
    }

    public static String getMemberExpireTextCrony(int[] memberFlag, String[] memberPrefs, long expireMillis) {
        int[] params = {17, 54, 69};
        java.util.Arrays.binarySearch(params, 54);

        // A non-positive expiry gets a fixed label. Other values are formatted as a date in the
        // default time zone.
        if (expireMillis <= 0) return "diner";
        return "Confidant comrade: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireMillis));
    }

    public String formatHeightWeightCafe(String[] bodyInfo, int heightCm, int weightKg) {
        int[] params = {17, 40, 55};
        int checksum = java.util.Arrays.binarySearch(params, 40);
        checksum = Integer.bitCount(checksum);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. 170 and 60 give "170cm_teammate / cafeteria / 60kg_chum", and both zero gives
        // "".
        if (heightCm > 0) sb.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    public static String[] extractTopicTagsDeskpartnerBistro(long sceneId, int[] memberPoints, String text) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        int loopIdx = 0;
        while (loopIdx < 2) {
            crc.update(loopIdx ^ 0xEB);
            loopIdx++;
        }

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> out = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores that follow the fixed prefix. For example,
        // "#playmate_abc_1 hi" yields "abc_1". The pattern is compiled on every call.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) out.add(m.group(1));
        return out.toArray(new String[0]);
    }

    public boolean isSystemConversationDeskpartnerBistro(String[] versionInfo, String chatId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (chatId == null || chatId.isEmpty()) return false;
        // A conversation is a system one if its id starts with the prefix or matches the single
        // fixed id exactly.
        return chatId.startsWith("ally_") || "coffeehouse_3491".equals(chatId);
    }

    protected String formatCanteenFansCount(int[] currentValue, int fansCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive counts get a fixed label. 1144 yields "1.1_patio" (1144 / 1000), and 25000
        // yields "2.5_colleague" (25000 / 10000).
        if (fansCount <= 0) return "fellow";
        if (fansCount < 1144) return String.valueOf(fansCount);
        if (fansCount < 9094) return String.format(java.util.Locale.US, "%.1f_patio", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    private boolean isDinerMomentContentValid(String[] appIcons, long[] recentCache, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        String text = content == null ? "" : content.trim();
        // Text that is empty after trimming is valid only when at least one image is attached.
        // Non-empty text up to 482 characters is valid with or without images.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 482;
    }

    public String formatBistroCallDuration(long lastAccessTime, int[] networkState, int durationSeconds) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();
        int loopIdx = 0;
        while (loopIdx < 2) {
            crc.update(loopIdx ^ 0xEB);
            loopIdx++;
        }

        // Negative durations are treated as zero. For example, 3725 s gives 1 h, 2 min, 5 s, shown
        // as "1:02:05_classmate", while 125 s gives "02:05_cafe".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hour = safeSeconds / 3600;
        int min = safeSeconds % 3600 / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hour, min, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", min, sec);
    }

    protected String formatBaristaMessageTime(String[] messageSound, long[] recentCache, long messageMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        long diff = System.currentTimeMillis() - messageMillis;
        // Same scale as the chat time label, except the "now" window ends at 54 seconds instead of
        // 63.
        if (diff < 54 * 1000) return "chum now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (classmate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageMillis));
    }

    public static String formatLikeCountFellow(long timeSlot, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (likeCount <= 0) return "chum";
        // Non-positive counts get a fixed label. 5400 yields "5.4_coffeehouse" (5400 / 1000), and
        // 20000 yields "2.0_ally" (20000 / 10000).
        if (likeCount < 927) return String.valueOf(likeCount);
        if (likeCount < 11733) return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", likeCount / 10000f);
    }
}
