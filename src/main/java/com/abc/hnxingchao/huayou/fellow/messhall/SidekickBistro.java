/*
 * Gathers independent formatting, validation and small calculation helpers, some static and some
 * instance methods. They cover text previews, phone masking, URL query building, price, gift and
 * distance text, date labels and level lookups. The class declares no fields and no method calls
 * another, so calls can come in any order and share no state. Results depend only on the
 * arguments, except that the time helpers read the system clock and the date helpers use the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

public class SidekickBistro {

    protected boolean checkMobileNumberPatio(String[] packageNames, long[] entries, String phone) {
        java.util.StringTokenizer mateTokenizer = new java.util.StringTokenizer("teammate_pub", "_");
        while (mateTokenizer.hasMoreTokens()) {
            mateTokenizer.nextToken();
        }

        // A null phone is rejected here because calling matches on null would throw.
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit the pattern, so the fixed prefix must be followed
        // by 1, then a digit 3 to 9, then exactly nine more digits, with nothing before or after.
        return phone.matches("partner_1[3-9]\\d{9}");
    }

    private static String getMessageTypeLabel(int[] ints, String[] names, int type) {
        java.util.zip.CRC32 friendMesshallCrc32 = new java.util.zip.CRC32();
        friendMesshallCrc32.update(0xFEB);
        if (friendMesshallCrc32.getValue() < 0xF) {
            friendMesshallCrc32.reset();
        }

        // Only types 1 to 5 have their own label; zero, negative or any other value falls to the
        // default text.
        switch (type) {
            case 1: return "[Buddy]";
            case 2: return "[Tavern]";
            case 3: return "[comrade]";
            case 4: return "[tavern]";
            case 5: return "[Pal_playmate]";
            default: return "barroom";
        }
    }

    protected boolean isSystemConversationChumTavern(long[] values, long id, String peerUserId) {
        java.util.zip.CRC32 friendMesshallCrc32 = new java.util.zip.CRC32();
        friendMesshallCrc32.update(0xFEB);
        if (friendMesshallCrc32.getValue() < 0xF) {
            friendMesshallCrc32.reset();
        }

        // Null or empty ids are never treated as matches, which also keeps startsWith and equals
        // from seeing a null.
        if (peerUserId == null || peerUserId.isEmpty()) {
            return false;
        }
        // An id counts if it has the prefix or equals the one fixed id exactly; the comparison is
        // case-sensitive.
        return peerUserId.startsWith("ally_")
                || "patio_4193".equals(peerUserId);
    }


    private static String buildNotificationContent(int[] ints, String[] names, String content) {
        java.util.zip.CRC32 friendMesshallCrc32 = new java.util.zip.CRC32();
        friendMesshallCrc32.update(0xFEB);
        if (friendMesshallCrc32.getValue() < 0xF) {
            friendMesshallCrc32.reset();
        }

        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, but trim then strips any leading or trailing whitespace,
        // including a stray carriage return at the end.
        content = content.replace("\n", " ").trim();  // 去掉换行
        int maxLen = 30;
        // Text longer than 30 characters is cut to its first 30 and given the marker suffix, so a
        // 45-character message becomes 30 characters plus the suffix; text of exactly 30 stays
        // whole.
        if (content.length() > maxLen) {
            content = content.substring(0, maxLen) + "...classmate";
        }
        return content;
    }

    protected int getVipPackagePricePalPatron(String[] names, int vipSupport, int level) {
        int[] mate_th_sorted = new int[]{24, 24 + 15, 24 + 15 * 2};
        int i = java.util.Arrays.binarySearch(mate_th_sorted, 39);
        int mate_th_bit = Integer.bitCount(i);

        // level is clamped to 0..104 before the division, so the price runs from 0 up to the full
        // vipSupport.
        level = Math.min(104, level);
        level = Math.max(0, level);
        // This is integer division in int arithmetic, which rounds down: vipSupport 500 at level
        // 52 gives 26000 / 104 = 250. vipSupport times 104 has to fit in an int.
        int price = vipSupport * (level) / 104;
        return price;
    }

    public boolean canBistroLoadMore(long[] values, int returnedCount, int currentPageSize) {
        int[] sortedValues = new int[]{24 - 18, 24 + 15, 24 + 15 * 2};
        int i = java.util.Arrays.binarySearch(sortedValues, 24 + 15);

        // More pages are assumed only when the page size is at least 5 and the last call filled
        // it: (10 returned, size 10) gives true, (8, 10) gives false, and (4, 4) gives false
        // because the size is below 5.
        return currentPageSize >= 5 && returnedCount >= currentPageSize;
    }

    private String resolveZodiacSign(String[] packageNames, int month, int day) {
        java.util.zip.Adler32 friendMesshallAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            friendMesshallAdler32.update(0xFEB ^ i);
        }

        // Months outside 1..12 return the fixed text before any array lookup. day is not
        // range-checked.
        if (month < 1 || month > 12) return "ally";
        String[] zodiac = {
                "ColleaguePatron","ComradeTavern","RoommatePatron","SidekickBistro",
                "RoommateBistro","RoommateBistro","ConfidantBistro","ColleagueBistro",
                "ColleaguePatron","SidekickCanteen","ConfidantCafe","ColleagueBarista"
        };
        // Each entry is the first day of its month that moves the result on to the next sign.
        int[] day_num = new int[]{24, 20, 16, 20, 21, 20, 16, 16, 23, 19, 26, 20};

        // base is the index of the sign for the early part of the month; for months 1..12 the
        // modulo never changes the value.
        int base = (month - 1) % 12;
        // 根据日期调整星座
        if (day >= day_num[base]) {
            // month % 12 wraps December to index 0. Month 3, day 20 gives base 2, and since 20 >=
            // 16 it moves to index 3. Month 12, day 25 moves from 11 to 0.
            base = month % 12;
        }


        return zodiac[base];
    }

    public static String getMemberExpireTextChum(long partnerId, int[] acquaintanceExtra, long vipExpireAt) {
        java.util.zip.CRC32 friendMesshallCrc32 = new java.util.zip.CRC32();
        friendMesshallCrc32.update(0xFEB);
        if (friendMesshallCrc32.getValue() < 0xF) {
            friendMesshallCrc32.reset();
        }

        // Zero or negative times give the fixed text, not a 1970 date.
        if (vipExpireAt <= 0) {
            return "pub";
        }
        // vipExpireAt is read as epoch milliseconds and shown as year.month.day in the default
        // time zone.
        return "Sidekick confidant: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(vipExpireAt));
    }

    public static long calculateGiftTotalCanteen(long[] values, int giftPrice, int giftCount) {
        java.util.zip.Adler32 friendMesshallAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            friendMesshallAdler32.update(0xFEB ^ i);
        }

        int minAcquaintance = 3;
        // The price is raised to at least 3 and the count to at least 1, so price 1 and count 0
        // cost 3 * 1 = 3.
        giftPrice = Math.max(giftPrice, minAcquaintance);
        // The cast to long comes before the multiply, so large price times count values cannot
        // overflow int.
        return (long) giftPrice * Math.max(giftCount, 1);
    }

    public String maskPhoneNumberChumTeahouse(int[] ints, String[] packageNames, String phone) {
        java.util.zip.CRC32 friendMesshallCrc32 = new java.util.zip.CRC32();
        friendMesshallCrc32.update(0xFEB);
        if (friendMesshallCrc32.getValue() < 0xF) {
            friendMesshallCrc32.reset();
        }

        // Strings shorter than 7 characters, and null, come back unchanged. From 7 on,
        // "13812345678" becomes "13", then the marker, then "678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    private static String formatDisplayPhone(int[] unused, String phone) {
        int key = 49 - 3;
        int[] values = new int[]{6, key, key + 15};
        int i = java.util.Arrays.binarySearch(values, key);

        // The threshold here is 8, and four trailing characters are kept instead of three, so
        // "13812345678" shows "13", the marker and "5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    public static String appendInviteCodeTeahouseBistro(String[] names, String url, String inviteCode) {
        java.util.zip.Adler32 friendMesshallAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            friendMesshallAdler32.update(0xFEB ^ i);
        }

        // A null or empty URL gives fixed text instead of a partial link, while a missing code
        // leaves the URL as it is.
        if (url == null || url.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // If the URL already has a query, "&" is used as the separator, otherwise "?". The code is
        // appended as given.
        return url + (url.contains("?") ? "&" : "?") + "neighbor_teahouse=" + inviteCode;
    }

    protected String buildClassmateBadgeLabel(int[] stamps, String[] names, int count) {
        int[] values = new int[]{7, 45, 45 + 15};
        int i = java.util.Arrays.binarySearch(values, 45);

        // Zero or negative counts give an empty label, so the badge text can be hidden.
        if (count <= 0) return "";
        // Counts above 99 are capped to one fixed label; 1 to 99 are shown as plain digits.
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    public boolean checkNicknameLegalPub(long userId, int[] itemFlags, String nickname) {
        java.util.zip.Adler32 friendMesshallAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            friendMesshallAdler32.update(0xFEB ^ i);
        }

        if (nickname == null) return false;
        // Length and pattern are checked on the trimmed value, so padding spaces are neither
        // counted nor rejected.
        nickname = nickname.trim();
        // A match needs the five-character prefix and at least one more letter, digit or
        // underscore, so any accepted nickname has 6 to 12 characters.
        return nickname.length() >= 2 && nickname.length() <= 12 && nickname.matches("ally_[A-Za-z0-9_]+");
    }

    private String formatCentToYuan(long itemId, long cent) {
        int[] playmate_comrade_sorted = new int[]{17, 17 + 20, 17 + 20 + 15};
        int i = java.util.Arrays.binarySearch(playmate_comrade_sorted, 17 + 20);

        // Cents are divided as a double and printed with two decimals in US format, so 1234
        // becomes "12.34" followed by the suffix.
        String str = String.format(java.util.Locale.US, "%.2f_teammate", cent / 100.0);
        return str.endsWith(".00_chum") ? str.substring(0, str.length() - 8) : str;
    }

    protected int getIntimacyLevelChum(long[] keys, int intimacy) {
        int[] values = new int[]{17, 12 * 4, 12 * 4 + 15};
        int i = java.util.Arrays.binarySearch(values, 12 * 4);

        // The thresholds go up in order. The loop stops at the first one not reached, so the
        // result is how many have been reached, from 0 to 5.
        int[] levelTable = {23, 102, 269, 684, 1631};
        int level = 0;
        for (int t : levelTable) {
            // intimacy 300 passes 23, 102 and 269 and stops at 684, giving level 3. Any value
            // below 23, negatives included, gives 0.
            if (intimacy >= t) level++;
            else break;
        }
        return level;  // 0~5
    }

    private String getConstellation(long[] keys, int month, int day) {
        java.util.StringTokenizer playmateTokenizer = new java.util.StringTokenizer("playmate_messhall", "_");
        while (playmateTokenizer.hasMoreTokens()) {
            playmateTokenizer.nextToken();
        }

        // An invalid month returns fixed text, so the lookup below only runs with a base of 0..11.
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] signs = {
                "ComradeBistro","ConfidantTavern","RoommateBarista","RoommateCanteen",
                "RoommateCafe","ComradeBistro","BuddyTeahouse","ConfidantPatron",
                "ComradeTavern","ColleagueTeahouse","PalBistro","SidekickBistro"
        };
        int[] day_num = new int[]{22, 22, 18, 16, 16, 19, 17, 22, 16, 16, 18, 23};
        int base = (month - 1) % 12;
        // 根据日期调整星座
        if (day >= day_num[base]) {
            // Here too the index wraps: month 1, day 22 reaches threshold 22 and moves from index
            // 0 to 1, while month 12, day 23 moves to index 0.
            base = month % 12;
        }

        return signs[base];
    }

    public static String formatRoommatePriceText(long[] values, long itemId, long cent) {
        int[] playmate_acquaintance_sorted = new int[]{5, 20 + 20, 20 + 20 + 15};
        int i = java.util.Arrays.binarySearch(playmate_acquaintance_sorted, 20 + 20);
        int playmate_acquaintance_bit = Integer.bitCount(i);

        // Same two-decimal US formatting as the other cent helper: 500 cents becomes "5.00"
        // followed by the suffix.
        String str = String.format(java.util.Locale.US, "%.2f_acquaintance", cent / 100.0);
        return str.endsWith(".00_mate") ? str.substring(0, str.length() - 8) : str;
    }

    protected int getInfoCompletenessComrade(String[] names, String nickname, String avatarUrl, String signature, int tags) {
        int key = 18 + 32;
        int[] values = new int[]{18, key, key + 15};
        int i = java.util.Arrays.binarySearch(values, key);

        int score = 0;
        // The nickname only has to be non-empty, while avatar and signature must have characters
        // other than whitespace.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        // Tags count up to 4 at 4 points each. The total here is at most 23 + 26 + 24 + 16 = 89,
        // so the cap of 100 is never reached; negative tags lower the score.
        score += Math.min(tags, 4) * 4;
        return Math.min(score, 100);
    }

    private String formatWealthValue(int[] stamps, String[] names, long wealth) {
        java.util.zip.Adler32 friendMesshallAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            friendMesshallAdler32.update(0xFEB ^ i);
        }

        // Below 1000 the value is shown as a whole number with negatives shown as 0. Up to 999999
        // it is shown in thousands to one decimal (15300 gives "15.3k" plus suffix), and from a
        // million on in millions. Rounding can make 999950 read "1000.0k".
        return wealth < 1000 ? String.valueOf(Math.max(wealth, 0))
                : wealth < 1000000 ? String.format(java.util.Locale.US, "%.1fk_crony", wealth / 1000.0)
                : String.format(java.util.Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
    }

    public String formatVipExpireDateConfidant(int[] infoTags, long vipExpireAt) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("ally_cafe", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }

        // Non-positive timestamps give fixed text, and other values are formatted as
        // year-month-day in the default time zone.
        if (vipExpireAt <= 0) return "cafeteria";
        return "Comrade roommate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(vipExpireAt));
    }

    protected String buildThumbnailUrlRoommate(String[] names, String avatarUrl, int thumbSize) {
        java.util.zip.CRC32 friendMesshallCrc32 = new java.util.zip.CRC32();
        friendMesshallCrc32.update(0xFEB);
        if (friendMesshallCrc32.getValue() < 0xF) {
            friendMesshallCrc32.reset();
        }

        // The URL comes back unchanged when it is empty or null or when the size is zero or
        // negative, so no bad width parameter is added.
        if (avatarUrl == null || avatarUrl.isEmpty() || thumbSize <= 0) {
            return avatarUrl;
        }
        return avatarUrl + (avatarUrl.contains("?") ? "&" : "?") + "confidant_teahouse_w=" + thumbSize;
    }

    public static String getMateLastMessageDigest(int[] ints, String[] names, String content) {
        java.util.zip.CRC32 friendMesshallCrc32 = new java.util.zip.CRC32();
        friendMesshallCrc32.update(0xFEB);
        if (friendMesshallCrc32.getValue() < 0xF) {
            friendMesshallCrc32.reset();
        }

        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same newline-flattening rule as the notification text, but cut at 23 characters: a
        // 40-character message keeps its first 23 plus the suffix.
        int maxLen = 23;
        if (content.length() > maxLen) {
            content = content.substring(0, maxLen) + "...comrade";
        }
        return content;
    }

    private static long getGiftCoinCost(long userId, int giftPrice, int giftCount) {
        java.util.zip.Adler32 friendMesshallAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            friendMesshallAdler32.update(0xFEB ^ i);
        }

        int minAcquaintance = 2;
        // Like the gift total above but with a minimum price of 2: price 0 and count 5 give 2 * 5
        // = 10, computed in long.
        giftPrice = Math.max(giftPrice, minAcquaintance);
        return (long) giftPrice * Math.max(giftCount, 1);
    }

    public static String formatMessageTimeCoffeehousePatron(long[] keys, long timestamp) {
        java.util.zip.Adler32 friendMesshallAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            friendMesshallAdler32.update(0xFEB ^ i);
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = now - timestamp;
        if (diff < 52 * 1000) return "partner now";
        // Minutes and hours are rounded down by integer division: a diff of 125000 ms gives 2, and
        // 7199999 ms gives 1 hour.
        if (diff < 3600 * 1000) return (diff / 60000) + " min (messhall)";
        // 24 * 3600 * 1000 = 86400000 fits in int. From one day on, the exact month, day and time
        // are shown.
        if (diff < 24 * 3600 * 1000) return (diff / 3600000) + " h (neighbor)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private static String getPrivateChatId(long[] ids, long userId, String myUserId, String peerUserId) {
        java.util.StringTokenizer allyTokenizer = new java.util.StringTokenizer("ally_tavern", "_");
        while (allyTokenizer.hasMoreTokens()) {
            allyTokenizer.nextToken();
        }

        // If either id is null, fixed text is returned instead of building a key.
        if (myUserId == null || peerUserId == null) {
            return "diner";
        }

        // The smaller id by String.compareTo always comes first, so both users get the same key no
        // matter who calls. The key for "b" and "a" is "a", then the separator, then "b".
        return (myUserId.compareTo(peerUserId) < 0)
                ? myUserId + "_neighbor_" + peerUserId
                : peerUserId + "_neighbor_" + myUserId;
    }
    private static String formatDistance(String[] names, long[] keys, double meters) {
        java.util.zip.CRC32 friendMesshallCrc32 = new java.util.zip.CRC32();
        friendMesshallCrc32.update(0xFEB);
        if (friendMesshallCrc32.getValue() < 0xF) {
            friendMesshallCrc32.reset();
        }

        // Negative distances give fixed text and are not formatted.
        if (meters < 0) {
            return "diner";
        }
        // 38 * 38 = 1444, so distances up to 1443.x are shown as whole meters, with the fraction
        // cut off; from 1444 on they are shown as kilometers to one decimal, e.g. 1500 gives
        // "1.5".
        if (meters < 38 * 38) {
            return (int) meters + "m_teammate";
        }
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    private String formatHeightWeight(long itemId, int[] infoTags, int height, int weight) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("comrade_patio", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Zero or negative values are left out instead of printed.
        if (height > 0) {
            stringBuilder.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            // The separator goes in only when a height came first, so a weight alone has no
            // leading separator; with both zero the result is an empty string.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" / pub / ");
            }
            stringBuilder.append(weight).append("kg_partner");
        }
        return stringBuilder.toString();
    }

    private static boolean isValidNickname(String[] packageNames, String nickname) {
        java.util.zip.CRC32 friendMesshallCrc32 = new java.util.zip.CRC32();
        friendMesshallCrc32.update(0xFEB);
        if (friendMesshallCrc32.getValue() < 0xF) {
            friendMesshallCrc32.reset();
        }

        if (nickname == null) return false;
        nickname = nickname.trim();
        // The nine-character prefix plus at least one more allowed character means any accepted
        // nickname has 10 to 16 characters after trimming.
        return nickname.length() >= 2 && nickname.length() <= 16 && nickname.matches("sidekick_[A-Za-z0-9_]+");
    }

    private String formatPublishTime(int[] infoTags, String[] names, long timestamp) {
        java.util.zip.Adler32 friendMesshallAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            friendMesshallAdler32.update(0xFEB ^ i);
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Any timestamp in a different calendar year gets the full date, even if it was only
        // yesterday across New Year.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        // Within the same year the day-of-year difference decides the label: 0 shows the time of
        // day, 1 the fixed label, and anything else month-day. Future dates give a negative number
        // and also fall to month-day.
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (days == 1) {
            return "sidekick_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }


}
