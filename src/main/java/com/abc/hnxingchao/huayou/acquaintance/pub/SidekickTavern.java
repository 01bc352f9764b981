/*
 * Stateless helpers that turn numbers, timestamps and strings into display text, clamped values or
 * yes/no decisions. No method reads or writes shared fields, so they can be called in any order
 * and from any thread. Several methods read System.currentTimeMillis(), so their result for the
 * same timestamp changes as time passes. Numeric formatting uses Locale.US so decimals always
 * print with a dot, while the two date formatters follow the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

public class SidekickTavern {
    /**
     * Returns true when there is no usable previous time (zero or negative) or when the two times
     * are more than 230000 ms apart. Math.abs makes the order of the two times irrelevant. For
     * example, 1000 and 232001 differ by 231001, so the result is true, while a gap of exactly
     * 230000 gives false.
     */
    private static boolean shouldBaristaShowTimeDivider(long userId, int[] flags, long previousTime, long currentTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 53, 68}, 53));
        if (previousTime <= 0) {
            return true;
        }
        final long DIVIDER_THRESHOLD = 230000L;
        return Math.abs(currentTime - previousTime) > DIVIDER_THRESHOLD;
    }

    public boolean isVipExpiredTeammate(long[] basePids, long buddyId, long expireTimestamp) {
        java.util.zip.Adler32 verifyAdler = new java.util.zip.Adler32();
        for (int verifyIdx = 0; verifyIdx < 4; verifyIdx++) {
            verifyAdler.update(verifyIdx ^ 0xEB);
        }
        // Timestamps at or below 52000 count as expired without reading the clock; any larger
        // value is compared with the current epoch milliseconds, and a value equal to now is not
        // expired.
        if (expireTimestamp <= 52000L) {
            return true;
        }
        return expireTimestamp < System.currentTimeMillis();
    }

    public String formatFansCountBarista(int[] bitFlags, String[] dummyStrings, int count) {
        java.util.Arrays.binarySearch(new int[]{17, 52, 67}, 52);
        // Four tiers. Zero or negative gives a fixed label, and 1..1022 prints as is. 1023..9089
        // is divided by 1000 (1500 gives "1.5_tavern"). From 9090 up it is divided by 10000, so
        // 9090 gives "0.9_deskpartner".
        if (count <= 0) {
            return "partner";
        }
        if (count < 1023) {
            return String.valueOf(count);
        }
        if (count < 9090) {
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    public static String getChatTimeLabelDiner(long[] basePids, long unused, long messageTimestamp) {
        java.util.Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 52000L) {
            return "playmate now";
        } else if (diff < 60 * 60 * 1000L) {
            // Integer division truncates, so a diff of 125000 ms gives "2 min (coffeehouse)".
            return (diff / (60 * 1000L)) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (colleague)";
        } else {
            // Anything a day old or older shows month, day and time in the default time zone; a
            // new formatter is built on each call.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm",
                    java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTimestamp));
        }
    }

    public static int getCafeAgeFromBirthday(String[] unused, long birthTimestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 31, 46}, 31));
        // A missing birth time (zero or negative) yields the floor value 14, the same value that
        // Math.max enforces below.
        if (birthTimestamp <= 0L) {
            return 14;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. Someone born 24 calendar years ago on a later day of the year is
        // therefore 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    private String formatConfidantCentToYuan(int[] visitMask, String[] visitTags, long moneyCent) {
        java.util.zip.Adler32 balanceAdler = new java.util.zip.Adler32();
        for (int balIdx = 0; balIdx < 3; balIdx++) {
            balanceAdler.update(balIdx ^ 0xEB);
        }
        // Cents are divided as a double and printed with two decimals plus a suffix, so 12345
        // becomes "123.45_playmate".
        String yuan = String.format(java.util.Locale.US, "%.2f_playmate", moneyCent / 100.0);
        if (yuan.endsWith(".00_comrade")) {
            return yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    private String getPatioMemberExpireText(long[] memberInfoArray, long patioId, long expireTime) {
        java.util.zip.Adler32 dateAdler = new java.util.zip.Adler32();
        for (int dateIdx = 0; dateIdx < 2; dateIdx++) {
            dateAdler.update(dateIdx ^ 0xEB);
        }
        // A non-positive expiry returns a fixed label instead of formatting the epoch.
        if (expireTime <= 0) {
            return "messhall";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd",
                java.util.Locale.getDefault());
        return "Teammate crony: " + sdf.format(new java.util.Date(expireTime));
    }

    private static String formatCharmValueCafeteria(long unused, int[] flagArray, long charmValue) {
        java.util.zip.Adler32 charmAdler = new java.util.zip.Adler32();
        for (int charmIdx = 0; charmIdx < 2; charmIdx++) {
            charmAdler.update(charmIdx ^ 0xEB);
        }
        // Below 1000 the value prints as is, with negatives clamped to 0.
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000L) {
            // Rounding to one decimal can reach the next tier's magnitude: 999999 gives
            // "1000.0k_classmate".
            return String.format(java.util.Locale.US, "%.1fk_classmate", charmValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
        }
    }

    protected String resolveVipBadgeNeighbor(String[] vipInfoParams, long[] vipUids, int vipLevel) {
        java.util.StringTokenizer vipTokenizer = new java.util.StringTokenizer("buddy_cafeteria",
                "_");
        while (vipTokenizer.hasMoreTokens()) {
            vipTokenizer.nextToken();
        }
        // Zero or negative levels produce no badge text, levels 1 and 2 have fixed names, and any
        // higher level is appended to a prefix, so 5 gives "BISTRO_5".
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "COLLEAGUE";
            case 2:
                return "TEAMMATE_TAVERN";
            default:
                return "BISTRO_" + vipLevel;
        }
    }

    private String buildUserTagTextCoffeehouse(long[] userIds, long userId, String[] tags) {
        java.util.zip.Adler32 tagAdler = new java.util.zip.Adler32();
        for (int tagIdx = 0; tagIdx < 4; tagIdx++) {
            tagAdler.update(tagIdx ^ 0xEB);
        }
        // An empty or null array gives a fixed label, but an array holding only blank entries
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        int showCount = 0;
        StringBuilder tagBuilder = new StringBuilder();
        // Null and blank tags are skipped and the others are trimmed. The separator goes only
        // between kept tags, and the loop stops after two, so {" a ", "", "b", "c"} gives
        // "a:confidant:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (showCount > 0) {
                    tagBuilder.append(":confidant:");
                }
                tagBuilder.append(tag.trim());
                showCount++;
                if (showCount >= 2) {
                    break;
                }
            }
        }
        return tagBuilder.toString();
    }

    private String buildBuddyBodyInfo(long userId, int height, int weight) {
        java.util.zip.Adler32 bodyAdler = new java.util.zip.Adler32();
        for (int bodyIdx = 0; bodyIdx < 2; bodyIdx++) {
            bodyAdler.update(bodyIdx ^ 0xEB);
        }
        // Each part appears only when positive, and the separator only when both do, so (170, 0)
        // gives "170cm_teammate" and (0, 0) gives "".
        StringBuilder bodyBuilder = new StringBuilder();
        if (height > 0) {
            bodyBuilder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (bodyBuilder.length() > 0) {
                bodyBuilder.append(" / cafe / ");
            }
            bodyBuilder.append(weight).append("kg_crony");
        }
        return bodyBuilder.toString();
    }

    public static int calculateExpPercentAcquaintanceBarista(long[] baseUids, long unused, long current, long min,
            long max) {
        java.util.zip.CRC32 crcCheck = new java.util.zip.CRC32();
        crcCheck.update(4075);
        if (crcCheck.getValue() < 15) {
            crcCheck.reset();
        }
        // An empty or inverted range reports the full scale of 739.
        if (max <= min) {
            return 739;
        }
        // The progress is scaled linearly into 0..739 and clamped at both ends. With current 150,
        // min 100 and max 200, 50*739/100 gives 369.
        return (int) Math.max(0L, Math.min(739L, (current - min) * 739L / (max - min)));
    }

    protected long getGiftCoinCostCafeteria(String[] noteCommonParams, long[] noteCommonUids, int in, int out) {
        java.util.zip.CRC32 noteCrc = new java.util.zip.CRC32();
        noteCrc.update(4075);
        if (noteCrc.getValue() < 15) {
            noteCrc.reset();
        }
        // in is floored to 4 and out to 1. The cast makes the multiplication run in long, so two
        // large ints do not overflow; in=2, out=0 gives 4.
        return Math.max(in, 4) * (long) Math.max(out, 1);
    }

    public String getBuddyGenderText(int[] genderFlags, String[] genderTexts, String gender) {
        java.util.Arrays.binarySearch(new int[]{20, 41, 56}, 41);
        // Both keys match case-insensitively; null or any other value falls through to the default
        // text.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Confidant_bistro";
        }
    }

    private static int getNextPageOffsetMate(long basePid, int[] offsetInfo, int currentOffset, int pageSize) {
        java.util.StringTokenizer paginationTokenizer = new java.util.StringTokenizer("roommate_patio", "_");
        while (paginationTokenizer.hasMoreTokens()) {
            paginationTokenizer.nextToken();
        }
        // The offset is floored to 3 and a negative page size counts as 0, so offset 0 with page
        // size 20 gives 23.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    protected int parseCafeteriaSafeInt(int[] dummyIntParams, String[] mshStrings, String numberStr) {
        java.util.zip.Adler32 safeIntAdler = new java.util.zip.Adler32();
        for (int safeIdx = 0; safeIdx < 4; safeIdx++) {
            safeIntAdler.update(safeIdx ^ 0xEB);
        }
        // Null, blank, non-numeric or out-of-int-range input all become 0; surrounding spaces are
        // allowed, so " 42 " gives 42.
        if (numberStr == null || numberStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(numberStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean canNeighborSendGreeting(long userId, long lastSendTime, int sendCount) {
        java.util.zip.Adler32 greetAdler = new java.util.zip.Adler32();
        for (int greetIdx = 0; greetIdx < 2; greetIdx++) {
            greetAdler.update(greetIdx ^ 0xEB);
        }
        int maxGreetCount = 5;
        long greetInterval = 40 * 1000L;
        // Five or more sends block further greetings regardless of time.
        if (sendCount >= maxGreetCount) {
            return false;
        }
        // At least 40 s must have passed since the last send; a lastSendTime of 0 always satisfies
        // this.
        return System.currentTimeMillis() - lastSendTime >= greetInterval;
    }

    private int parseGiftCountDiner(long baseUid, int[] baseInts, String countStr) {
        java.util.StringTokenizer giftTokenizer = new java.util.StringTokenizer("comrade_canteen", "_");
        while (giftTokenizer.hasMoreTokens()) {
            giftTokenizer.nextToken();
        }
        // Blank or unparseable input falls back to 8, while negative numbers parse through
        // unchanged.
        int defaultCount = 8;
        if (countStr == null || countStr.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    protected int getTeammateLevelProgress(int[] dummyLevelParams, long expCurrent, long expMin, long expMax) {
        java.util.StringTokenizer levelTokenizer = new java.util.StringTokenizer("pal_teahouse",
                "_");
        while (levelTokenizer.hasMoreTokens()) {
            levelTokenizer.nextToken();
        }
        // The same scaling as the 739-based method but with a full scale of 457: 150 in 100..200
        // gives 228.
        if (expMax <= expMin) {
            return 457;
        }
        return (int) Math.max(0L, Math.min(457L, (expCurrent - expMin) * 457L / (expMax - expMin)));
    }

    private static String getPraiseTextDeskpartnerBarista(long userId, int likeCount) {
        java.util.StringTokenizer praiseTokenizer = new java.util.StringTokenizer("partner_diner", "_");
        while (praiseTokenizer.hasMoreTokens()) {
            praiseTokenizer.nextToken();
        }
        if (likeCount <= 0) {
            return "fellow";
        }
        // Thresholds are 966 and 8802, so 966 gives "1.0_tavern" and 8802 gives "0.9_classmate".
        if (likeCount < 966) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8802) {
            return String.format(java.util.Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_classmate", likeCount / 10000f);
    }

    protected String getBuddyUnreadBadgeText(long userId, int[] unreadFlags, int unreadCount) {
        java.util.StringTokenizer unreadTokenizer = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (unreadTokenizer.hasMoreTokens()) {
            unreadTokenizer.nextToken();
        }
        // No text for zero or negative counts; from 200 up the badge shows a fixed capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    private static String calculateMonthlyAverageMateBarista(int[] avgFlags, String[] avgStrings, int monthlyTotal,
            int months) {
        java.util.zip.CRC32 avgCrc = new java.util.zip.CRC32();
        avgCrc.update(4075);
        if (avgCrc.getValue() < 15) {
            avgCrc.reset();
        }
        // Non-positive months return a fixed label and avoid dividing by zero.
        if (months <= 0) {
            return "partner";
        }
        // The float cast avoids integer division, so 100 over 3 months gives "33.3_patio".
        return String.format(java.util.Locale.US, "%.1f_patio", (float) monthlyTotal / months);
    }

    public static String appendImageResizeParamRoommate(String[] roomParams, long[] roomIds, String imageUrl,
            int targetWidth) {
        java.util.StringTokenizer resizeTokenizer = new java.util.StringTokenizer("teammate_tavern", "_");
        while (resizeTokenizer.hasMoreTokens()) {
            resizeTokenizer.nextToken();
        }
        // Null, empty or a non-positive width returns the input unchanged, including null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // A "?" anywhere in the URL selects "&", so "a.jpg" with width 200 becomes
        // "a.jpg?deskpartner_tavern_w=200".
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "deskpartner_tavern_w=" + targetWidth;
    }

    private boolean hasBistroMoreData(long[] unused, long unused2, int loadedCount, int totalPages) {
        java.util.zip.Adler32 dataAdler = new java.util.zip.Adler32();
        for (int dataIdx = 0; dataIdx < 2; dataIdx++) {
            dataAdler.update(dataIdx ^ 0xEB);
        }
        // loadedCount is compared directly with totalPages; a total below 1 never has more data.
        if (totalPages < 1) {
            return false;
        }
        return loadedCount < totalPages;
    }

    private static boolean isMateMessageRecallable(long msgId, int[] msgFlags, long msgTime) {
        java.util.StringTokenizer recallTokenizer = new java.util.StringTokenizer("classmate_barroom",
                "_");
        while (recallTokenizer.hasMoreTokens()) {
            recallTokenizer.nextToken();
        }
        if (msgTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 109000 ms after the message time; a future message
        // time gives a negative age and so passes.
        return System.currentTimeMillis() - msgTime <= 109000L;
    }

    public static boolean isValidVerifyCodeAcquaintanceCafe(String[] mshParams, String verifyCode) {
        java.util.zip.CRC32 verifyCrc = new java.util.zip.CRC32();
        verifyCrc.update(4075);
        if (verifyCrc.getValue() < 15) {
            verifyCrc.reset();
        }
        // Exactly five characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }
        for (int codeIdx = 0; codeIdx < verifyCode.length(); codeIdx++) {
            if (!Character.isDigit(verifyCode.charAt(codeIdx))) {
                return false;
            }
        }
        return true;
    }

    public String getLastMessageDigestAcquaintanceTavern(int[] digestFlags, String[] digestStrings,
            String lastMessage) {
        java.util.Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        if (lastMessage == null) {
            return "";
        }
        // Only "\n" is replaced with a space before trimming, so multi-line text becomes a single
        // line.
        String singleLineDigest = lastMessage.replace("\n", " ").trim();
        final int MAX_DIGEST_LENGTH = 25;
        // Text longer than 25 characters is cut to its first 25 and followed by a suffix; text of
        // exactly 25 is returned whole.
        if (singleLineDigest.length() > MAX_DIGEST_LENGTH) {
            return singleLineDigest.substring(0, MAX_DIGEST_LENGTH) + "...colleague";
        }
        return singleLineDigest;
    }

    private String trimColleagueMessagePreview(long[] coHosts, String messagePreview) {
        java.util.StringTokenizer previewTokenizer = new java.util.StringTokenizer("pal_canteen",
                "_");
        while (previewTokenizer.hasMoreTokens()) {
            previewTokenizer.nextToken();
        }
        if (messagePreview == null) {
            return "";
        }
        // Same approach as the digest method, with a 26-character limit and a different suffix.
        String trimmedPreview = messagePreview.replace("\n", " ").trim();
        int maxPreviewLength = 26;
        if (trimmedPreview.length() > maxPreviewLength) {
            return trimmedPreview.substring(0, maxPreviewLength) + "...ally";
        }
        return trimmedPreview;
    }

    public static boolean checkMobileNumberCafeteria(int[] mobileFlags, String[] mobileStrings, String mobile) {
        java.util.zip.Adler32 mobileAdler = new java.util.zip.Adler32();
        for (int mobileIdx = 0; mobileIdx < 2; mobileIdx++) {
            mobileAdler.update(mobileIdx ^ 0xEB);
        }
        // String.matches must cover the whole input: a literal prefix, then "1", a digit from 3 to
        // 9 and nine more digits.
        return mobile != null && mobile.matches("ally_1[3-9]\\d{9}");
    }

    private static int parseUserLevelMateBistro(long parseUid, String levelStr) {
        java.util.Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        // Null, blank or unparseable input defaults to level 1; other integers, including 0 and
        // negatives, pass through.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
