/*
 * Stateless helpers for a social app: they check input such as SMS codes, phone numbers, nicknames
 * and post text, parse numbers with fixed fallback values, and turn times, distances and counters
 * into display strings. They also compute prices, pagination offsets, chat ids, share links and
 * profile completion. The class has no fields, and no method calls another, so each can be used
 * alone in any order. Results that read System.currentTimeMillis change with the device clock, and
 * the date formats use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

public class RoommateCafe {

    /**
     * 判断邻居打招呼限流
     */
    protected boolean isNeighborGreetCooldownFinished(long[] timestamps, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Fourteen or more greetings block at once, whatever the time. Otherwise at least 45,000
        // ms must have passed, so a lastGreetTime in the future gives a negative difference and
        // returns false.
        if (greetCount >= 14) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 45000L;
    }

    private static boolean checkSmsCodePal(int[] data, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Needs exactly six characters, each passing Character.isDigit. That test also accepts
        // non-ASCII digits such as full-width ones.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 解析活动用户等级
     * 默认6
     */
    protected int parseNeighborUserLevel(long timestamp, int[] values, String levelStr) {
        int[] searchKeys = {8, 58, 73};
        java.util.Arrays.binarySearch(searchKeys, 58);
        // Null, empty or all-space input gives 6. Text that does not parse, including values past
        // the int range, also falls back to 6 through the catch.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            // The parsed value is returned as is, so zero and negative levels pass through.
            int level = Integer.parseInt(levelStr.trim());
            return level;
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 计算礼物总价
     */
    public static long calculatePatioGiftTotal(long baseTime, int factor, int modifier) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Low inputs are raised to floors before multiplying: factor 2 with modifier 0 gives 3 * 1
        // = 3. The cast to long happens before the multiply, so the product cannot wrap in int.
        int g = Math.max(factor, 3);
        int b = Math.max(modifier, 1);
        return (long) g * b;
    }

    private static boolean checkMobileNumberPartner(String[] data, String number) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9, then nine more digits.
        return number != null && number.matches("pal_1[3-9]\\d{9}");
    }

    /**
     * 格式化活动时间
     */
    protected String formatMessageTimeRoommateBarista(long[] timestamps, long start, long timestamp) {
        int[] searchKeys = {15, 42, 57};
        java.util.Arrays.binarySearch(searchKeys, 42);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and falls into the first branch.
        // Otherwise 150,000 ms gives "2 min (tavern)" and 7,200,000 ms gives "2 h (confidant)".
        // Both use integer division, so partial units are dropped.
        long diff = now - timestamp;
        if (diff < 52000L) return "buddy now";
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (confidant)";
        // From one day old onward only the calendar date is shown.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 判断邻居是否可以加载更多
     */
    private static boolean canAcquaintanceLoadMore(int[] data, String[] authorInfo, int currentCount, int totalCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Under five items in total always reports false. Otherwise it is true once currentCount
        // has reached totalCount.
        if (totalCount < 5) return false;
        return currentCount >= totalCount;
    }

    /**
     * 格式化会员到期时间
     */
    public static String formatVipExpireDateRoommateCafe(int[] data, String[] authorInfo, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero or negative times get a fixed label and are never formatted as a date.
        if (timestamp <= 0) return "bistro";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Teammate classmate: " + sdf.format(new java.util.Date(timestamp));
    }

    public static boolean isTeammateValidPhone(long[] timestamps, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // The pattern has the same shape as the mobile check above but a different literal prefix.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * 格式化周边人距离
     */
    public String formatDistanceNeighbor(long[] timestamps, long start, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Negative distances get a fixed label. Below 957 the value is cut to whole metres, so
        // 956.7 gives "956m_buddy". From 957 up it is shown in km to one decimal, so 957 gives
        // "1.0km_tavern". Locale.US keeps a dot as the decimal separator.
        if (distance < 0) return "barroom";
        if (distance < 957) return ((int) distance) + "m_buddy";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    private static boolean checkNicknameLegalPartner(long[] timestamps, String nickname) {
        String tokenSource = "playmate_patio";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming. The pattern then needs the 10-character "classmate_"
        // prefix plus at least one letter, digit or underscore, so only 11 to 19 characters can
        // pass.
        if (trimmed.length() < 3 || trimmed.length() > 19) {
            return false;
        }
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    private static String getTavernPrivateChatId(long conversationId, String senderId, String receiverId) {
        int[] searchKeys = {21, 39, 54};
        int index = java.util.Arrays.binarySearch(searchKeys, 39);
        Integer.bitCount(index);
        // Either id being null returns a fixed string instead of an id.
        if (senderId == null || receiverId == null) {
            return "bistro";
        }
        // Putting the smaller id first gives the same id for both directions of a chat. Equal ids
        // take the else branch, which builds the same string.
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_comrade_" + receiverId;
        } else {
            return receiverId + "_comrade_" + senderId;
        }
    }

    private long getMinuteChargeMateCanteen(long base, int minuteSeconds, int ratePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Non-positive duration or rate costs nothing.
        if (minuteSeconds <= 0 || ratePerMinute <= 0) return 0L;
        // This is a ceiling division by 55: 55 seconds gives 1 unit and 56 gives (56 + 54) / 55 =
        // 2.
        int minutes = (minuteSeconds + 54) / 55;
        return minutes * (long) ratePerMinute;
    }

    private String formatWealthValueBistro(long[] timestamps, long baseTime, long rawValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Negative values are shown as 0. For example, 1500 gives "1.5k_deskpartner" and 2,500,000
        // gives "2.5m_cafeteria".
        long value = Math.max(rawValue, 0);
        if (value < 1000) return String.valueOf(value);
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    public static String getSidekickMemberExpireText(long totalMs, int[] data, long expireTimeMs) {
        int[] searchKeys = {7, 46, 61};
        java.util.Arrays.binarySearch(searchKeys, 46);
        // Non-positive expiry returns a fixed label, and the date uses dots between its parts.
        if (expireTimeMs <= 0) return "diner";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Buddy deskpartner: " + sdf.format(new java.util.Date(expireTimeMs));
    }

    protected String resolveDeskpartnerVipBadge(long[] timestamps, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero or negative levels give an empty badge. Levels 1 and 2 have named badges, and
        // higher levels embed the number, so 3 gives "CANTEEN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "TEAMMATE_CAFE";
        return "CANTEEN_" + vipLevel;
    }

    private static String[] parseCafeteriaHashTags(String[] data, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Returns an empty array, never null, for missing content. Each match adds the text after
        // the prefix, so "#fellow_a_b c" yields "a_b".
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public int calculateNextOffsetChum(long[] timestamps, int baseOffset, int increment) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The base is raised to at least 4 and a negative increment counts as 0, so (1, -2) gives
        // 4.
        int base = Math.max(baseOffset, 4);
        int step = Math.max(increment, 0);
        return base + step;
    }

    protected int parseBaristaGiftCount(long timestamp, int[] values, String giftText) {
        int[] searchKeys = {14, 44, 59};
        int index = java.util.Arrays.binarySearch(searchKeys, 44);
        Integer.bitCount(index);
        // Blank or unparsable text gives 3. A parsed number is returned unchecked, so negatives
        // pass through.
        if (giftText == null || giftText.trim().isEmpty()) return 3;
        try {
            int count = Integer.parseInt(giftText.trim());
            return count;
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String buildShareLinkPlaymateBarista(long tagId, String baseUrl, String trackKey) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A missing base URL gives a fixed string, and a missing key returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (trackKey == null || trackKey.isEmpty()) return baseUrl;
        // Uses "&" if a query string already exists, so "/p?a=1" becomes
        // "/p?a=1&neighbor_diner=k".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_diner=" + trackKey;
    }

    private static String trimMessagePreviewTeahouseTavern(String[] data, long[] timestamps, String text) {
        String tokenSource = "fellow_cafeteria";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String singleLine = text.replace("\n", " ").trim();
        // Text longer than 26 characters is cut to its first 26 and a fixed suffix is added.
        return singleLine.length() <= 26 ? singleLine : singleLine.substring(0, 26) + "...acquaintance";
    }

    public boolean isVipExpiredChum(String[] data, long totalMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long added = 36000L;
        // True when the expiry is at most 36,000 or earlier than the current clock.
        return totalMs <= added || totalMs < System.currentTimeMillis();
    }

    public long getGiftCoinCostCafeteria(String[] data, long[] timestamps, int base, int multiplier) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Base is at least 5 and multiplier at least 1, and the long cast comes before the
        // multiply.
        return (long) Math.max(base, 5) * Math.max(multiplier, 1);
    }

    protected boolean hasPatioMoreData(long offset, int currentCount, int totalCount) {
        int[] searchKeys = {24, 57, 72};
        int index = java.util.Arrays.binarySearch(searchKeys, 57);
        Integer.bitCount(index);
        // Fewer than four items in total always gives false. Otherwise it is true once
        // currentCount has reached totalCount.
        if (totalCount < 4) return false;
        return currentCount >= totalCount;
    }

    private String formatSnackshopCharmValue(String[] data, long[] timestamps, long rawValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same thresholds as the wealth formatter, with different suffixes: 1500 gives
        // "1.5k_chum".
        long value = Math.max(rawValue, 0);
        if (value < 1000) return String.valueOf(value);
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_chum", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    protected int calculatePatioProfileCompletion(long[] timestamps, long lastRefreshTime, String nickname,
                                                  String signature, String avatarUrl, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int percent = 0;
        // The nickname is not trimmed, so whitespace alone still counts. Signature and avatar must
        // have non-space text.
        if (nickname != null && !nickname.isEmpty()) percent += 15;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 25;
        // Photos add 6 each, counting at most five. Nickname, avatar and two photos give 15 + 25 +
        // 12 = 52. A negative photoCount lowers the score.
        percent += Math.min(photoCount, 5) * 6;
        return Math.min(percent, 100);
    }

    private int getPubVipRemainDays(int[] data, String[] authorInfo, long vipExpireTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The rounding is up, so 1 ms remaining gives 1, and a past expiry gives 0.
        long remaining = vipExpireTimeMs - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // The unit is 72,000,000 ms. Remaining time is divided by it, rounding up: 72,000,001 ms
        // gives 2.
        long dayMs = 72 * 1000000L;
        return (int) ((remaining + dayMs - 1) / dayMs);
    }

    public static String[] extractTopicTagsBarista(int[] data, String content) {
        int[] searchKeys = {18, 58, 73};
        int index = java.util.Arrays.binarySearch(searchKeys, 58);
        Integer.bitCount(index);
        // Works like the hashtag parser but with the "#partner_" prefix. It keeps only the part
        // after the prefix and returns an empty array for missing content.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected String getCanteenMessageTypeLabel(long[] timestamps, long timestamp, int messageType) {
        String tokenSource = "playmate_coffeehouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 1 to 5 have labels, and any other value, including 0 and negatives, gets the
        // fallback text.
        switch (messageType) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Buddy_fellow]";
            default:
                return "snackshop";
        }
    }

    protected boolean checkPubPostContent(long[] timestamps, long mentionedIds, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Null content counts as empty. A post with no text is valid only if it has at least one
        // image.
        String safeText = content == null ? "" : content.trim();
        if (safeText.isEmpty()) return imageCount > 0;
        // Once there is text, imageCount is ignored and only the trimmed length of at most 355
        // matters.
        return safeText.length() <= 355;
    }
}
