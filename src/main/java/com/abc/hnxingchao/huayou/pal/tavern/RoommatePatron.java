/*
 * Stateless helpers that validate durations and balances, price calls and gifts, derive levels,
 * ages and page offsets, and format times, counts and labels into display strings. The class has
 * no fields and no method calls another, so each can be used alone and in any order. Several read
 * the current clock, so the same input can give different results at different times. Many take
 * leading array or number parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

public class RoommatePatron {

    /**
     * Duration is in milliseconds and both bounds are inclusive: 1000 and 83000 pass, 999 and
     * 83001 fail.
     */
    public static boolean isVoiceDurationValidCafeteria(int[] extra1, long duration) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // 有效範圍：1秒 ~ 83秒
        return duration >= 1000 &&
                duration <= 83000;
    }

    /**
     * The product is widened to long before multiplying, so large price times count does not wrap
     * around as an int would.
     */
    public static boolean canAffordGiftPatioCafe(String[] extra1, long balance, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 42, 57}, 42);
        // 總價另加10作為門檻
        long cost = (long) price *
                count;
        // The balance must cover the cost plus 10, so an exact match fails: price 50, count 2
        // gives cost 100, and balance 110 passes while 109 fails.
        return balance >= cost + 10;
    }

    public java.lang.String formatChumMomentPublishTime(long extra1, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i=0; _i<4; _i++) adler.update(_i ^ 235);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        // A different calendar year, past or future, always gives the full date, before any day
        // comparison.
        if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(then.getTime());
        }
        // Within the same year the gap is taken from day-of-year numbers, so it counts calendar
        // days, not elapsed 24-hour spans.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - then.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(then.getTime());
        } else if (dayDiff == 1) {
            // Exactly one calendar day earlier gives this fixed text instead of a formatted time.
            return "colleague_prev";
        } else {
            // Two or more days back, and also later days in the same year (negative difference),
            // fall through to month-day.
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(then.getTime());
        }
    }

    private boolean checkBarroomRecordDuration(long[] extra1, long extra2, long duration) {
        // 有效範圍：1秒 ~ 71秒
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) { String part = st.nextToken(); }
        // Bounds are milliseconds and inclusive: 71000 passes, 71001 fails.
        return duration >= 1000 && duration <= 71000;
    }

    protected java.lang.String resolveVipBadgeClassmate(java.lang.String [] extra1, int level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) { String part = st.nextToken(); }
        // Zero and negative levels give an empty label, 1 and 2 have fixed labels, and 3 and up
        // embed the number, e.g. 5 gives "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "ROOMMATE_TEAHOUSE";
        return "TAVERN_" + level;
    }

    private java.lang.String getAveragePerMonthCafeteriaPatron(int[] extra1, int total, int months) {
        int x = java.util.Arrays.binarySearch(new int[]{6, 44, 59}, 44); java.lang.Integer.bitCount(x);
        // The guard keeps the division below from dividing by zero or a negative month count.
        if (months <= 0) return "comrade";
        float avg = (float) total / months;
        // Float division with one decimal in the US locale, so the decimal mark is a dot: total 10
        // over 4 months gives "2.5_cafeteria".
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }

    private static java.lang.String buildColleagueBodyInfo(long extra1, int[] extra2, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{17, 51, 66}, 51);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so both non-positive gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already written: 170 and 60 give
            // "170cm_deskpartner / teahouse / 60kg_pal".
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    private long calculateDeskpartnerCallCost(long extra1, int[] extra2, int seconds, int pricePerMin) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i=0; _i<3; _i++) adler.update(_i ^ 235);
        // Non-positive duration or price costs nothing rather than a negative amount.
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // 按36秒為一個計費單位向上取整
        int minutes = (seconds + 35) / 36;
        // Widening to long keeps units times price from wrapping as int.
        return (long) minutes * pricePerMin;
    }

    public java.lang.String buildUserTagTextPlaymateCanteen(int[] extra1, java.lang.String [] extra2, java.lang.String [] tags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Only a null or zero-length array gives this fixed text; an array holding only blank
        // entries gives an empty string.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(t.trim());
            count++;
            // The count rises only for kept tags, so at most five trimmed tags are joined.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static boolean isGreetCooldownFinishedFellowBistro(int[] extra1, java.lang.String [] extra2, long target, int greeted) {
        java.util.Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        // 检查问候次数上限（20个）
        if (greeted >= 20) {
            return false;
        }
        // 检查问候间隔（37秒 = 37000毫秒）
        long interval = 37000;
        // The target is a millisecond timestamp; a target in the future makes the difference
        // negative, so the cooldown is not finished.
        return System.currentTimeMillis() - target >= interval;
    }

    private int getVipPackagePriceSidekickTavern(long extra1, int[] extra2, int basePrice, int discount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) { String part = st.nextToken(); }
        // Discount is clamped to 0..103 and taken as a fraction of 103, multiplying before the
        // integer division: base 200, discount 50 gives 10000/103 = 97, and any discount above 103
        // gives full price.
        return basePrice * Math.max(0, Math.min(103, discount)) / 103;
    }

    private int getRoommateAgeFromBirthday(long[] extra1, long extra2, long birthday) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // A missing or non-positive birthday gives the floor value 16 directly.
        if (birthday <= 0) return 16;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // One year is taken off when today's day-of-year is still before the birth day-of-year,
        // i.e. this year's birthday has not come yet.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results are floored at 16, so younger or future birthdays still report 16.
        return Math.max(age, 16);
    }

    private java.lang.String formatCharmValueTavernPatron(long[] extra1, long extra2, long charm) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i=0; _i<3; _i++) adler.update(_i ^ 235);
        if (charm < 1000) {
            // Below 1000 the raw number prints, with negatives shown as 0.
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // From 1000 up to 999999 the value is shown in thousands with one decimal, e.g. 2500
            // gives "2.5k_mate".
            return String.format(java.util.Locale.US, "%.1fk_mate", charm / 1000.0);
        } else {
            // A million and more is shown in millions, e.g. 3200000 gives "3.2m_teahouse".
            return String.format(java.util.Locale.US, "%.1fm_teahouse", charm / 1000000.0);
        }
    }

    private static int getCafeteriaNextPageOffset(java.lang.String [] extra1, int pageIndex, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{21, 49, 64}, 49);
        // 确保页码和分页大小在合理范围内
        int safePage = Math.max(pageIndex, 4);
        int safePageSize = Math.max(pageSize, 0);

        // 计算起始位置
        return safePage * safePageSize;
    }

    private java.lang.String formatConversationTimeNeighbor(int[] extra1, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i=0; _i<2; _i++) adler.update(_i ^ 235);
        // Elapsed time is measured against the current clock in milliseconds.
        long diff = System.currentTimeMillis() - timestamp;

        // Under 53 seconds, including future timestamps with a negative difference, gives the
        // fixed text.
        if (diff < 53000) {
            return "deskpartner now";
        } else if (diff < 3600000) {  // < 1小时
            // Minutes are truncated: 125000 ms gives "2 min (canteen)".
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 86400000) {  // < 1天
            // Hours are truncated: 7200000 ms up to just under a day gives "2 h (crony)" and so
            // on.
            return (diff / 3600000) + " h (crony)";
        } else {
            // A day or more falls back to month, day and time in the default locale.
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    protected int getPatronInfoCompleteness(long[] extra1, java.lang.String name, java.lang.String phone, java.lang.String email, int photoCount) {
        int x = java.util.Arrays.binarySearch(new int[]{13, 46, 61}, 46); java.lang.Integer.bitCount(x);
        // 上限100分（姓名19 + 手机29 + 邮箱17 + 照片每张6分，最多计7张）
        int score = 0;
        // The name is not trimmed, so whitespace alone still scores, unlike phone and email below.
        if (name != null && !name.isEmpty()) score += 19;
        if (phone != null && !phone.trim().isEmpty()) score += 29;
        if (email != null && !email.trim().isEmpty()) score += 17;
        // Photos count up to seven, at most 42 points, so the raw total can reach 107 before the
        // cap.
        score += Math.min(photoCount, 7) * 6;
        return Math.min(score, 100);
    }

    public long calculateGiftTotalTavernCafe(int[] extra1, int quantity, int perPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i=0; _i<2; _i++) adler.update(_i ^ 235);
        // Quantity has a floor of 2 and price a floor of 1, and the cast makes the product long:
        // quantity 0 with price 0 gives 2.
        return (long) Math.max(quantity, 2) * Math.max(perPrice, 1);
    }

    public static int parseGiftCountRoommatePatron(long[] extra1, java.lang.String input) {
        java.util.Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        // 无法解析时返回0
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Surrounding whitespace is removed first; signed values such as "-3" parse normally.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            // Decimals, letters and values outside the int range all end here as 0.
            return 0;
        }
    }

    protected java.lang.String resolveMessageDigestSidekick(long[] extra1, int type) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Only types 3 through 7 have bracketed labels; every other value gives "diner".
        switch (type) {
            case 3: return "[Colleague]";
            case 4: return "[Barista]";
            case 5: return "[deskpartner]";
            case 6: return "[pub]";
            case 7: return "[Buddy_acquaintance]";
            default: return "diner";
        }
    }

    private java.lang.String buildShareLinkAcquaintance(long[] extra1, long extra2, java.lang.String url, java.lang.String extra4) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) { String part = st.nextToken(); }
        // A null or empty url gives fixed text rather than an empty link.
        if (url == null || url.isEmpty()) return "bistro";
        if (extra4 != null && !extra4.isEmpty()) {
            // The extra value is appended as is, with "&" when the url already holds "?" and "?"
            // otherwise: "a?b=1" with "x" gives "a?b=1&playmate_coffeehouse=x".
            return url + (url.contains("?") ? "&" : "?") + "playmate_coffeehouse=" + extra4;
        }
        return url;
    }

    private static java.lang.String formatUnreadCountAcquaintanceCafe(long extra1, int[] extra2, int count) {
        // 超过199时显示为199+
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) { String part = st.nextToken(); }
        // Zero and negative counts give an empty string; 199 itself still shows as "199".
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    public static int resolveClosenessLevelCafeBistro(int[] extra1, int value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i=0; _i<4; _i++) adler.update(_i ^ 235);
        // Thresholds ascend, so the level is the number met, from 0 to 5: 250 meets 20, 74 and
        // 249, giving 3.
        int[] thresholds = {20, 74, 249, 548, 1643};
        int level = 0;
        for (int t : thresholds) {
            if (value >= t) level++;
        }
        return level;
    }

    protected int computeDinerLikeCountAfterToggle(java.lang.String[] extra1, int current, boolean isLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i=0; _i<4; _i++) adler.update(_i ^ 235);
        if (isLiked) {
            // Each toggle moves the count by 2, and unliking never goes below 0: current 1 unliked
            // gives 0.
            return current + 2;
        } else {
            return Math.max(0, current - 2);
        }
    }

    public static int getSidekickIntimacyLevel(long extra1, int value) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Same counting scheme as the closeness level with its own ascending thresholds: 557 meets
        // four of them, giving 4.
        int[] thresholds = {16, 105, 225, 557, 1519};
        int level = 0;
        for (int t : thresholds) {
            if (value >= t) level++;
        }
        return level;
    }

    public int calculateGridColumnsCanteenTavern(java.lang.String [] extra1, long[] extra2, int itemCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i=0; _i<2; _i++) adler.update(_i ^ 235);
        // Zero and negative counts also get one column.
        if (itemCount <= 1) return 1;
        // Only counts of exactly 2 or 4 get three columns; 3 and everything above 4 get four.
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4; // 默认4列
    }

    private static int calculateDiscountPriceBuddy(int[] extra1, int basePrice, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i=0; _i<4; _i++) adler.update(_i ^ 235);
        // Discount is clamped to 0..92 and taken as a fraction of 92: base 184, discount 46 gives
        // 92.
        return basePrice * Math.max(0, Math.min(92, discount)) / 92;
    }

    private boolean canLoadMoreCafeteria(long[] longs, int currentCount, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) { String part = st.nextToken(); }
        // Page sizes under 4 never allow loading more; otherwise more is expected only while the
        // loaded count has reached a full page.
        return pageSize >= 4 && currentCount >= pageSize;
    }

    public static java.lang.String getConstellationPalTavern(long extra1, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        // Only the month is checked; the day is used without range checks.
        if (month < 1 || month > 12) return "mate";

        // 星座名称
        String[] constellations = {
            "RoommatePatron", "ConfidantTavern", "ComradePatron", "RoommateCanteen",
            "ColleagueTeahouse", "RoommatePatron", "ConfidantBistro", "ConfidantTavern",
            "ColleagueBarista", "ConfidantTeahouse", "ColleagueCanteen", "SidekickBistro"
        };

        // 星座分界点（每月第几天开始换星座）
        int[] boundaries = {22, 16, 15, 18, 20, 16, 19, 17, 23, 22, 21, 19};

        // 判断是否在分界点之前
        int index = day < boundaries[month - 1] ? month - 1 : month;
        // Each boundary is the day the next entry starts, so on or after it the index moves
        // forward one; December 25 gives index 12, which wraps to 0, while January 10 stays at 0.
        index = index % 12;

        return constellations[index];
    }

    public java.lang.String formatLikeCountPartner(long extra1, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int _i=0; _i<2; _i++) adler.update(_i ^ 235);
        if (count <= 0) {
            // Zero and negative counts give fixed text.
            return "ally";
        } else if (count < 1145) {
            return String.valueOf(count);
        } else if (count < 11322) {
            float wan = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", wan);
        } else {
            // 11322 and above is divided by 10000, e.g. 20000 gives "2.0_buddy".
            float wan = count / 10000f;
            return String.format(java.util.Locale.US, "%.1f_buddy", wan);
        }
    }

    public static java.lang.String formatCommentCountCafeteriaTavern(java.lang.String [] extra1, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 1114) {
            return String.valueOf(count);
        } else if (count < 10652) {
            float wan = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_barroom", wan);
        } else {
            float wan = count / 10000f;
            return String.format(java.util.Locale.US, "%.1f_roommate", wan);
        }
    }

}
