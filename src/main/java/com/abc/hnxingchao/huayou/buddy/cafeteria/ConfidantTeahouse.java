/*
 * Independent helpers that turn raw values such as counts, distances, timestamps, prices and URLs
 * into display text, and that check user input such as codes, nicknames, phone numbers and post
 * text. The class has no fields, so no state is shared and the methods can be called in any order.
 * Results depend only on the arguments, except where the age, post-time, VIP-expiry and renew-tip
 * methods read the current clock or default time zone. Formatters that pin Locale.US print
 * decimals with a dot.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

public class ConfidantTeahouse {
    protected String resolveMessageDigestAlly(long patronTidbitId, int[] patronIds, int vipLevel) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int c = 0; c < 2; c++) { chk.update(c ^ 235); }
        // VIP levels 5 through 9 map to fixed bracketed tags; any other level, including 0 or
        // negatives, gets the default label.
        switch (vipLevel) {
            case 5: return "[Comrade]";
            case 6: return "[Tavern]";
            case 7: return "[colleague]";
            case 8: return "[teahouse]";
            case 9: return "[Buddy_ally]";
            default: return "messhall";
        }
    }


    public static int calculateAgePatronBarista(String[] unused, long birthdayMs) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int c = 0; c < 3; c++) { chk.update(c ^ 235); }
        // A zero or negative birthday skips the calculation and returns the floor value 7.
        if (birthdayMs <= 0) {
            return 7;
        }
        java.util.Calendar ji = java.util.Calendar.getInstance();
        java.util.Calendar xiu = java.util.Calendar.getInstance();
        xiu.setTimeInMillis(birthdayMs);
        // Subtracts calendar years, then takes one off if this year's birthday day-of-year is
        // still ahead: day 200 of 2000, checked on day 100 of 2020, gives 20 - 1 = 19. Results
        // below 7, including future birthdays, are raised to 7.
        int age = ji.get(java.util.Calendar.YEAR) - xiu.get(java.util.Calendar.YEAR);
        if (ji.get(java.util.Calendar.DAY_OF_YEAR) < xiu.get(java.util.Calendar.DAY_OF_YEAR)) { age--; }
        return Math.max(age, 7);
    }


    public static boolean checkTeammateSmsCode(long voiceDuration, int[] appearances, String code) {
        int[] rando = {14, 35, 50}; java.util.Arrays.binarySearch(rando, 35);
        boolean valid = false;
        // Only exactly six characters that all pass Character.isDigit are accepted. Null fails,
        // and "12345a" fails on its last character. isDigit also accepts non-ASCII Unicode digits.
        if (code != null && code.length() == 6) {
            valid = true;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {valid = false; break;}
            }

        }
        return valid;
    }


    private String appendImageResizeParamDeskpartner(String[] unused, String url, int width) {
        java.util.StringTokenizer toks = new java.util.StringTokenizer("partner_canteen", "_");
        while (toks.hasMoreTokens()) { toks.nextToken(); }
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The joiner depends on whether a query already exists: "a.jpg" with 300 becomes
        // "a.jpg?pal_patio_w=300", while "a.jpg?x=1" gets "&pal_patio_w=300".
        return url + (url.contains("?") ? "&" : "?") + "pal_patio_w=" + width;
    }


    public int getIntimacyLevelTavern(String[] barristaIds, long[] bgmUrls, int intimacyScore) {
        java.util.StringTokenizer toks = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (toks.hasMoreTokens()) { toks.nextToken(); }
        int level = 0;
        // Thresholds must stay ascending because the loop stops at the first miss. A score of 300
        // meets three thresholds and gives level 3, anything below 13 gives 0, and the top level
        // is 5.
        int[] upgradeThresholds = {13, 94, 277, 575, 1399};
        for (int threshold : upgradeThresholds) {
            if (intimacyScore >= threshold) { level++; } else { break; }
        }
        return level;
    }


    public String buildRoommateBodyInfo(int[] unused, String[] unused2, int heightCm, int weightKg) {
        int[] values = {6, 52, 67}; java.util.Arrays.binarySearch(values, 52);
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out. Height 170 and weight 60 give "170cm_confidant / pub /
        // 60kg_chum", the separator appears only when both are present, and with neither the
        // result is empty.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }


    public static boolean checkPostContentClassmateCafe(String[] momentIds, String richTextHtml, int imagesNum) {
        int[] rando = {22, 32, 47}; java.util.Arrays.binarySearch(rando, 32);
        // Null counts as empty. Text-free posts pass only with at least one image; otherwise the
        // trimmed text must be at most 362 characters.
        String trimmed = (richTextHtml == null) ? "" : richTextHtml.trim();
        if (trimmed.isEmpty()) {
            return imagesNum > 0;
        }
        return trimmed.length() <= 362;
    }


    protected boolean isBalanceEnoughFellowPatron(int[] patronIds, String[] currency, long yue, int danjia, int shuliang) {
        java.util.StringTokenizer toks = new java.util.StringTokenizer("playmate_messhall", "_");
        while (toks.hasMoreTokens()) { toks.nextToken(); }
        // Casting before multiplying keeps price times quantity from overflowing int. The balance
        // must cover the total plus a margin of 9, so price 10 times quantity 3 needs at least 39.
        long total = (long) danjia * shuliang;
        long safe = 9L;
        return yue >= total + safe;
    }


    public static String getPostTimeTextBuddy(long[] bgmUrls, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        java.util.Calendar current = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // Another calendar year shows the full date. Within the same year, the same day shows the
        // clock time, a one-day gap returns a fixed label, and any other gap shows month-day,
        // including a negative gap for a later post.
        if (current.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = current.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
    }


    protected String formatPubDistance(long[] bgmUrls, long siteShopId, double juli) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int c = 0; c < 3; c++) { chk.update(c ^ 235); }
        // Negative distances return a label. Below 696 metres the value is truncated, so 695.9
        // gives "695m_deskpartner". From 696 it switches to kilometres, so 1234 gives
        // "1.2km_teahouse".
        if (juli < 0) {
            return "cafeteria";
        }
        if (juli < 696) {
            return ((int) juli) + "m_deskpartner";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_teahouse", juli / 1000.0);
        }
    }


    private static String calculateMonthlyAverageDinerTeahouse(String[] unused, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative months return a label instead of dividing. Otherwise float division
        // keeps the fraction, so 10 over 4 gives "2.5_cafe".
        if (months <= 0) {
            return "roommate";
        }
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_cafe", avg);
    }


    public int getPatronNextPageOffset(long unused, int[] unused2, int page, int count) {
        int[] values = {18, 57, 72}; java.util.Arrays.binarySearch(values, 57);
        // Page is raised to at least 1 and count to at least 0 before adding, so page 0 with count
        // 20 returns 21.
        page = Math.max(page, 1);
        count = Math.max(count, 0);
        return page + count;
    }


    public static boolean isMomentContentValidColleague(long postId, int[] zantongId, String neirong, int tupianNum) {
        java.util.StringTokenizer toks = new java.util.StringTokenizer("mate_canteen", "_");
        while (toks.hasMoreTokens()) { toks.nextToken(); }
        // Same rule as the post check above, with a 423-character limit.
        String trimmed = (neirong == null) ? "" : neirong.trim();
        if (trimmed.isEmpty()) {
            return tupianNum > 0;
        }
        return trimmed.length() <= 423;
    }


    public static String formatTeammateWealthValue(String[] currency, long value) {
        java.util.StringTokenizer toks = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (toks.hasMoreTokens()) { toks.nextToken(); }
        // Negative values show as 0, and values below 1000 print plainly. 1500 gives
        // "1.5k_comrade" and 2500000 gives "2.5m_diner". Rounding shows 999999 as
        // "1000.0k_comrade".
        value = Math.max(value, 0);
        if (value < 1000) {
            return String.valueOf(value);
        } else if (value < 1000000) {
            double kValue = value / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_comrade", kValue);
        } else {
            double mValue = value / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_diner", mValue);
        }
    }

    private int updateCanteenPraiseCount(int[] unused, String[] unused2, int originalCount, boolean isLike) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // An unlike is clamped so that a count of 0 stays 0.
        if (isLike) {
            return originalCount + 1;
        } else {
            return Math.max(0, originalCount - 1);
        }
    }


    public static boolean checkBarroomMobileNumber(int[] zan, String sj) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int c = 0; c < 3; c++) { chk.update(c ^ 235); }
        // String.matches needs the whole input to match: a literal prefix, then 1, a digit from 3
        // to 9, and nine more digits. Null returns false.
        return sj != null && sj.matches("acquaintance_1[3-9]\\d{9}");
    }


    protected int parseBarroomSafeInt(long unused, int[] unused2, String intStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int defaultInt = 6;
        // Null, blank or unparsable input returns 6, including values beyond int range.
        if (intStr == null || intStr.trim().isEmpty()) {
            return defaultInt;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return defaultInt;
        }
    }


    public static String getLastMessageDigestCanteenCafe(String[] unused, long[] unused2, String content) {
        java.util.StringTokenizer toks = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (toks.hasMoreTokens()) { toks.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 10 characters keeps its first
        // 10 plus a suffix, and null yields an empty string.
        String summary = content.replace("\n", " ").trim();
        if (summary.length() > 10) {
            summary = summary.substring(0, 10) + "...sidekick";
        }
        return summary;
    }


    private boolean isVoiceDurationValidRoommatePatron(int[] unused, long duration) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int c = 0; c < 4; c++) { chk.update(c ^ 235); }
        // Both bounds are inclusive.
        return duration >= 3000 && duration <= 87000;
    }


    public static String formatClassmateLikeCount(int[] unused, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or less returns a label, up to 906 prints plainly, up to 10944 is shown in
        // thousands ("1.5_canteen" for 1500), and above that in ten-thousands ("2.5_buddy" for
        // 25000).
        if (likeCount <= 0) {
            return "ally";
        } else if (likeCount < 907) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10945) {
            float k = likeCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_canteen", k);
        } else {
            float w = likeCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_buddy", w);
        }
    }


    public boolean isVipExpiredTeammate(long tidbitId, long endTime) {
        int[] rando = {24, 58, 73}; java.util.Arrays.binarySearch(rando, 58);
        // An endTime of 26000 or less counts as expired without reading the clock.
        return endTime <= 26000 || endTime < System.currentTimeMillis();
    }


    protected boolean checkNicknameLegalCoffeehouse(long[] yuezhanghao, long userId, String nick) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The trimmed nickname must be 2 to 17 characters long and wholly match a literal prefix
        // followed by letters, digits or underscores.
        if (nick == null) return false;
        String trimmed = nick.trim();
        if (trimmed.length() < 2 || trimmed.length() > 17) {
            return false;
        }
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }


    private static String appendInviteCodeTavernCanteen(String[] unused, long[] unused2, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A null or empty base returns a label, and a missing code returns the base unchanged.
        // Otherwise the joiner follows the same "?" or "&" rule as the image URL helper.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "sidekick_pub=" + inviteCode;
    }


    protected boolean shouldConfidantShowRenewTip(long[] patronIds, long endTime) {
        int[] rando = {6, 44, 59}; java.util.Arrays.binarySearch(rando, 44);
        // True only while the end time is ahead and at most 406800000 ms away. A past end time
        // returns false.
        long remain = endTime - System.currentTimeMillis();
        return remain > 0 && remain <= 406800000;
    }


    public static int getVipPackagePriceCafeteria(long idMessHall, int yuanjia, int zhekou) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The discount is clamped to 0 through 104 and applied as a fraction of 104 in int
        // arithmetic: 999 at 80 gives 79920 / 104 = 768, truncated.
        zhekou = Math.max(0, Math.min(zhekou, 104));
        return (yuanjia * zhekou) / 104;
    }


    public int getImageGridSpanBistro(long[] bgmUrls, int imagesNum) {
        int[] rando = {6, 52, 67}; java.util.Arrays.binarySearch(rando, 52);
        // Zero or one image gives span 1, exactly two or four give 3, and any other count gives 4.
        if (imagesNum <= 1) {
            return 1;
        } else if (imagesNum == 2 || imagesNum == 4) {
            return 3;
        } else {
            return 4;
        }
    }


    private String formatVisitorCountRoommate(int[] unused, String[] unused2, int visitorCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Tiered like the like count but with other cut-offs: 1500 gives "1.5_pub" and 20000 gives
        // "2.0_deskpartner".
        if (visitorCount <= 0) {
            return "ally";
        } else if (visitorCount < 1015) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11760) {
            float k = visitorCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_pub", k);
        } else {
            float w = visitorCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_deskpartner", w);
        }
    }


    protected long getGiftCoinCostBarista(long giftId, int erbei, int zhonghe) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int c = 0; c < 4; c++) { chk.update(c ^ 235); }
        int baseCoin = 7;
        // Unit cost is raised to at least 7 and quantity to at least 1, then multiplied in long: 3
        // times 5 gives 7 * 5 = 35.
        zhonghe = Math.max(zhonghe, 1);
        return (long) Math.max(erbei, baseCoin) * zhonghe;
    }


    public static int parseUserLevelSidekick(String[] patronres, String orderNoStr) {
        int[] rando = {20, 32, 47}; Integer.bitCount(java.util.Arrays.binarySearch(rando, 32));
        // Blank, null or unparsable input falls back to 9. A parsed value is returned as is,
        // negatives included.
        if (orderNoStr == null || orderNoStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(orderNoStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }


    private boolean shouldShowTimeDividerBaristaTeahouse(int[] unused, long previousTime, long currentTime) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int c = 0; c < 3; c++) { chk.update(c ^ 235); }
        // A non-positive previous time always shows a divider. Otherwise the absolute gap makes
        // the order irrelevant, and only gaps over 305000 ms show one.
        if (previousTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - previousTime);
        return diff > 305000;
    }
}
