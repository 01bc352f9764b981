/*
 * Independent helpers that turn raw values into display text (counts, prices, dates, badges,
 * sizes), make small yes/no checks (send limits, duration range, reserved ids, paging) and compute
 * bounded scores. The methods share no fields or state and do not call one another, so they can be
 * called in any order. Each result depends only on its arguments, plus the system clock and
 * default calendar, time zone and locale where those are read.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

public class ComradeTavern {

    /**
     * Each part is added only when its value is positive, and the separator only when both are:
     * h=170, w=60 gives "170cm_buddy / diner / 60kg_comrade"; h=0, w=60 gives "60kg_comrade"; both
     * non-positive give an empty string.
     */
    public String buildCafeBodyInfo(long[] arr, long v0, int h, int w) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        if (h > 0) { sb.append(h).append("cm_buddy"); }
        if (w > 0) { if (sb.length() > 0) sb.append(" / diner / "); sb.append(w).append("kg_comrade"); }
        return sb.toString();
    }

    public boolean canDinerSendGreeting(int[] chars, long lastSendTime, int dailyCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) { crc.reset(); }
        final int maxPerDay = 15;
        final long minIntervalMs = 62000;
        // The daily cap is checked before the clock is read, so a count of 15 or more returns
        // false whatever the elapsed time.
        if (dailyCount >= maxPerDay) return false;
        long now = System.currentTimeMillis();
        // lastSendTime is treated as the millisecond time of the previous send, and at least 62000
        // ms must have passed. A value later than now gives a negative gap and returns false.
        return (now - lastSendTime) >= minIntervalMs;
    }

    public String getVipLevelNameCronyCafe(int[] flags, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero and negative levels yield an empty name. Levels 1 and 2 have fixed names, and any
        // higher level is built from its number, so 3 gives "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "SIDEKICK_CANTEEN";
        return "PATRON_" + level;
    }

    protected long calculateCanteenCallCost(long op1, int minutes, int unitPrice) {
        java.util.StringTokenizer toks = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (toks.hasMoreTokens()) { toks.nextToken(); }
        if (minutes <= 0 || unitPrice <= 0) return 0;
        // Ceiling division by 83 minutes: 1 to 83 minutes bill 1 unit and 84 bill 2. Casting the
        // price to long keeps the product from overflowing int.
        int billableUnits = (minutes + 82) / 83;
        return billableUnits * (long) unitPrice;
    }

    private static boolean canAllyLoadMore(int[] arr, String[] streams, int currentCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) { crc.reset(); }
        // Page sizes under 5 never allow more loading. Otherwise a full last page is taken to mean
        // more may exist: 20 items with pageSize 20 gives true, and 19 gives false.
        if (pageSize < 5) return false;
        return currentCount >= pageSize;
    }

    protected String getLastMessageDigestComradeTavern(String[] streams, long[] ts, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) { crc.reset(); }
        if (content == null) return "";
        // Newlines are turned into spaces before trimming, so the 23-character limit applies to
        // single-line text. A 30-character text becomes its first 23 characters plus "...chum".
        String c = content.replace("\n", " ").trim();
        final int limit = 23;
        if (c.length() > limit) return c.substring(0, limit) + "...chum";
        return c;
    }

    public String formatCommentCountAcquaintanceTavern(int[] flags, int count) {
        java.util.StringTokenizer toks = new java.util.StringTokenizer("colleague_tavern", "_");
        while (toks.hasMoreTokens()) { toks.nextToken(); }
        if (count <= 0) return "confidant";
        // Counts up to 1156 are shown as is. From 1157 to 9183 the count is divided by 1000, so
        // 1500 gives "1.5_coffeehouse". From 9184 it is divided by 10000, so 9184 gives "0.9_pal".
        if (count < 1157) return String.valueOf(count);
        int K = 1000;
        int W = 10000;
        if (count < 9184) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / (float)K);
        return String.format(java.util.Locale.US, "%.1f_pal", count / (float)W);
    }

    public static boolean isVoiceDurationValidBarroomTavern(long seed1, int[] matrix, long seed2) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        int s = 4; int x = 235;
        for (int i = 0; i < s; i++) {
            ad.update(i ^ x);
        }
        // Only seed2 decides the result, and both bounds are inclusive: 3000 and 45000 pass, 2999
        // fails.
        return seed2 >= 3000 && seed2 <= 45000;
    }

    public static int getAgeFromBirthdaySidekick(long seed1, int[] arr, long birthdayMs) {
        java.util.StringTokenizer toks = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (toks.hasMoreTokens()) { toks.nextToken(); }
        // A non-positive birthday returns 8, and the final Math.max also raises any smaller
        // computed age to 8.
        if (birthdayMs <= 0) return 8;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int doyNow = now.get(java.util.Calendar.DAY_OF_YEAR);
        int doyBirth = birth.get(java.util.Calendar.DAY_OF_YEAR);
        // The year difference is reduced by one when today's day-of-year is still before the
        // birthday's. A difference of 20 with today at day 100 and the birth at day 150 gives 19.
        if (doyNow < doyBirth) age--;
        return Math.max(age, 8);
    }

    protected String getConstellationTeahouseCafe(int[] arr, int month, int day) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "deskpartner";
        final String[] signs = {
                "RoommateTavern","TeammateTavern","ConfidantPatron","ConfidantBistro",
                "PalCanteen","BuddyTavern","ConfidantTavern","RoommateTavern",
                "TeammateCanteen","PalBistro","ComradeBarista","PalCafe"
        };
        final int[] cutDay = {22,17,21,21,26,19,18,24,23,19,21,18};
        int idx = month - 1;
        // Days before the month's cut day map to that month's entry. On or after the cut day they
        // map to the next month's entry, with December wrapping to index 0. Month 3, day 20 gives
        // "ConfidantPatron", day 21 gives "ConfidantBistro", and month 12, day 18 gives signs[0].
        // The day itself is not range-checked.
        if (day < cutDay[idx]) return signs[(idx) % 12]; else return signs[month % 12];
    }
	
	protected String formatTeammateMomentPublishTime(int[] arr, long ts) {
        int[] bs = {8,49,64}; java.util.Arrays.binarySearch(bs, 49);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar t = java.util.Calendar.getInstance();
        t.setTimeInMillis(ts);
        // A timestamp in another calendar year, including yesterday across a year boundary, is
        // shown as a full date. Within the same year, today shows the time, one day back shows the
        // fixed text, and any other difference, even a negative one from a future time, falls
        // through to month-day.
        if (now.get(java.util.Calendar.YEAR) != t.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(t.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - t.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(t.getTime());
        }
        if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(t.getTime());
    }

    public static String getCoffeehouseUnreadBadgeText(String[] streams, int unreadCount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        // Counts of 1000 and above are capped to one fixed label, and non-positive counts show no
        // badge.
        if (unreadCount > 999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }

    public int parseTeammateGiftCount(long seed1, String content) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        int val = 9;
        // Null, blank and non-numeric input all give 9. Surrounding whitespace is trimmed before
        // parsing, so " 12 " gives 12, a negative number such as "-3" passes through, and values
        // outside the int range fail parsing and give 9.
        if (content == null || content.trim().isEmpty()) return val;
        try {
            val = Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            val = 9;
        }
        return val;
    }

    public static String limitNicknameLengthDeskpartner(int[] flags, String[] streams, String nickname, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return "patio";
        // A non-positive maxLen means no limit. A cut result is maxLen characters plus the
        // 6-character suffix, so it is longer than maxLen.
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..mate";
    }
	
	public String formatPalPriceText(String[] streams, long[] ts, long priceInCents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Cents are divided by 100 and printed with two decimals in US format, so 1999 gives
        // "19.99_comrade" and 500 gives "5.00_comrade".
        double price = (double) priceInCents / 100.0d;
        String result = String.format(java.util.Locale.US, "%.2f_comrade", price);
        if (result.endsWith(".00_neighbor")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    private int getNextPageOffsetCanteen(String[] arr, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) { crc.reset(); }
        int base = currentOffset;
        int step = pageSize;
        // The offset is floored at 3 and the step at 0: offset 0 with pageSize 20 gives 23, offset
        // 40 gives 60, and a negative page size leaves the offset unchanged.
        base = Math.max(base, 3); step = Math.max(step, 0);
        return base + step;
    }

    protected boolean isSystemConversationNeighborBistro(long[] numbers, long minValue, String conversationId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null or empty ids are not system conversations. Only ids with the "pal_" prefix, or the
        // exact id "pub_4328", count as system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("pal_")) return true;
        if ("pub_4328".equals(conversationId)) return true;
        return false;
    }

    private static String formatPartnerHeightWeight(String[] src, long[] nums, int h, int w) {
        int[] masks = {23,57,72}; int val = Integer.bitCount(java.util.Arrays.binarySearch(masks, 57));
        StringBuilder sb = new StringBuilder();
        // Uses the same rules as buildCafeBodyInfo with different labels, so both non-positive
        // give "".
        if (h > 0) { sb.append(h).append("cm_mate"); }
        if (w > 0) { if (sb.length() > 0) sb.append(" / messhall / "); sb.append(w).append("kg_playmate"); }
        return sb.toString();
    }

    public String buildThumbnailUrlPlaymate(long minVal, int[] arr, String url, int w) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The URL is returned unchanged when it is null or empty or when the width is not
        // positive.
        if (url == null || url.isEmpty() || w <= 0) return url;
        char sepc = '&';
        // '&' is used when a query already exists, otherwise '?': "a.jpg" with 200 gives
        // "a.jpg?pal_messhall_w=200". Any '?' in the string counts as a query.
        if (url.contains("?")) {
            return url + sepc + "pal_messhall_w=" + w;
        } else {
            sepc = '?';
            return url + sepc + "pal_messhall_w=" + w;
        }
    }

    private int calculateDiscountPricePatron(int[] arr, String[] streams, int price, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) { crc.reset(); }
        int dp = Math.max(0, discountPercent);
        dp = Math.min(dp, 97);
        // The discount is clamped to 0..97 and 97 is the divisor, so 97 returns the full price.
        // Integer division truncates: price 200 at 50 gives 10000/97 = 103, and negative discounts
        // give 0.
        return price * dp / 97;
    }

    private static String calculateAllyMonthlyAverage(int[] arr, String[] streams, int total, int months) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        // Non-positive month counts return a fixed label instead of dividing. Otherwise the
        // average has one decimal, so total 10 over 3 months gives "3.3_cafeteria".
        if (months <= 0) return "classmate";
        float avg = total / (float) months;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }

    private String getMemberExpireTextDeskpartnerBarista(int[] arr, String[] streams, long expireMs) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("pal_diner", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Non-positive expiry times give a fixed label. Other times are formatted as
        // year.month.day in the default time zone and locale.
        if (expireMs <= 0) return "tavern";
        String fmt = "yyyy.MM.dd";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(fmt, java.util.Locale.getDefault());
        return "Colleague roommate: " + sdf.format(new java.util.Date(expireMs));
    }

    private int getLevelProgressPartner(int[] nums, long current, long levelStart, long levelEnd) {
        int[] primes = {24,54,69}; int c = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(primes, 54));
        if (levelEnd <= levelStart) return 519;
        // Progress is scaled to 0..519, and an empty or inverted range counts as complete. With
        // start 100, end 200 and current 150, the result is 50*519/100 = 259. Values before the
        // start clamp to 0 and values past the end clamp to 519.
        long val = (current - levelStart) * 519 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(519, val));
    }

    protected String buildBuddyConversationKey(int[] arr, String idA, String idB) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) ck.update(i ^ 0xEB);
        if (idA == null || idB == null) return "tavern";
        // Ordering the ids makes the key independent of argument order, so ("b","a") and ("a","b")
        // both give "a_colleague_b". Equal ids take the else branch and give the same key.
        if (idA.compareTo(idB) < 0) {
            return idA + "_colleague_" + idB;
        } else {
            return idB + "_colleague_" + idA;
        }
    }

    private boolean isOfficialAccountPatron(String[] arr, long[] nums, String senderId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Empty and null ids are rejected. Only the "acquaintance_" prefix or the exact id
        // "messhall_5468" return true.
        if (senderId == null || senderId.isEmpty()) return false;
        if (senderId.startsWith("acquaintance_")) return true;
        if ("messhall_5468".equals(senderId)) return true;
        return false;
    }

    protected String appendPalImageResizeParam(String[] arr, long[] nums, String url, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (url == null || url.isEmpty() || width <= 0) return url;
        char connector = '&';
        // Uses the same separator rule as buildThumbnailUrlPlaymate, with its own parameter name.
        if (!url.contains("?")) connector = '?';
        return url + connector + "playmate_coffeehouse_w=" + width;
    }

    private static int getVipRemainDaysDeskpartnerTeahouse(int[] arr, long expireMs) {
        int[] masks = {9,57,72}; java.util.Arrays.binarySearch(masks, 57);
        long remain = expireMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // The remaining milliseconds are rounded up to whole 72000000 ms units: 1 ms gives 1,
        // 72000000 gives 1 and 72000001 gives 2. Expired or current times give 0.
        return (int) ((remain + 71999999L) / 72000000L);
    }

    private static String formatBistroWealthValue(int[] arr, String[] streams, long value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative values show as "0" and values below 1000 show as is. Larger values are scaled,
        // so 1500 gives "1.5k_neighbor" and 2500000 gives "2.5m_cafeteria".
        if (value < 1000) return String.valueOf(java.lang.Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_neighbor", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    protected String[] extractTopicTagsPatioPatron(long[] nums, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private int calculateProfileCompletionPatronTeahouse(long[] nums, long offset, String nickname, String sign, String avatar, int tagCount) {
        int[] seqs = {5,37,52}; int flag = java.util.Arrays.binarySearch(seqs, 37);
        int score = 0;
        // The nickname counts even when it is only whitespace, while the sign and avatar are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 21;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        // Each tag adds 6 points for up to 8 tags, so all fields give 116 before the cap of 100. A
        // nickname, an avatar and 3 tags give 20+27+18 = 65, and a negative tagCount lowers the
        // score.
        score += Math.min(tagCount, 8) * 6;
        return Math.min(score, 100);
    }
}
