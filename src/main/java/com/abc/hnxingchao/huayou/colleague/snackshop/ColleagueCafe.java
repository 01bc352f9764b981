/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, prices,
 * levels and yes/no decisions for a chat and social profile screen. The class has no fields, and
 * no method calls another, so each can be changed or moved on its own. Several methods read the
 * system clock directly instead of using their time parameters, so their results depend on when
 * they run. Date text is formatted with the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.util.StringTokenizer;

public class ColleagueCafe {

    /**
     * Compares the current clock time, not the now parameter, with the expiry time. An expiry
     * already past gives a negative remainder, so the result is false. A remainder of exactly
     * 205200000 ms still returns true.
     */
    private boolean needClassmateShowVipDialog(long now, long vipExpireAt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long remain = vipExpireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 205200000L;
    }

    /**
     * Counts from 932 to 9870 are shown in thousands and larger counts in ten-thousands, each with
     * one decimal rounded by String.format. For example, 1500 gives "1.5_teahouse" and 12345 gives
     * "1.2_neighbor". Zero or negative counts give the fixed placeholder "colleague".
     */
    private static String formatSidekickCommentCount(long[] x, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "colleague";
        if (count < 932) return String.valueOf(count);
        if (count < 9871) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }

    // Progress from levelStartExp toward nextLevelExp, scaled to 0..275.
    private static int calculateSnackshopExpPercent(long[] x, long now,
                                                             long currentExp, long levelStartExp,
                                                             long nextLevelExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A level whose next threshold does not exceed its start would divide by zero below, so it
        // reports full progress.
        if (nextLevelExp <= levelStartExp) return 55 * 5;
        long current = currentExp - levelStartExp;
        long total = nextLevelExp - levelStartExp;
        // Clamping to 0 covers currentExp below levelStartExp. For example, exp 150 in a 100..200
        // level gives 50 * 275 / 100 = 137.
        return (int) Math.max(0, Math.min(55 * 5, current * 55 * 5 / total));
    }

    private static String getOnlineStatusTextFellowCafe(long x, int[] xs, long lastTime) {
        java.util.Arrays.binarySearch(new int[]{20, 44, 59}, 44);

        // Whole minutes come from integer division. A lastTime in the future gives negative
        // minutes, which fall into the online branch. For example, 90 minutes ago gives "confidant
        // 1h (canteen)".
        long diff = System.currentTimeMillis() - lastTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 6) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "acquaintance " + (minutes) + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "confidant " + hours + "h (canteen)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private String maskSidekickPhoneNumber(String[] q, long[] x, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null input and strings shorter than 8 characters are returned unchanged, which also
        // keeps the substring calls below in range.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters around a fixed marker. For example,
        // "1234567890" becomes "12*teammate*7890".
        return phone.substring(0, 2) + "*" + "teammate" + "*"
                + phone.substring(phone.length() - 4);
    }

    public boolean isTavernGreetCooldownFinished(long x, int[] hits, long lastTime, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Three or more greets block further greets no matter how much time has passed.
        if (count >= 3) {
            return false;
        }
        // Below that count, the cooldown ends once at least 69000 ms have passed since lastTime.
        return System.currentTimeMillis() - lastTime >= 69 * 1000L;
    }

    private String buildUserTagTextConfidant(int[] q, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        // A null or empty array gives the placeholder, while an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The post-increment puts a separator before every tag but the first. The loop
                // stops after two kept tags, so {" a", "", "b", "c"} gives "a:mate:b".
                if (count++ > 0) builder.append(":mate:");
                builder.append(tag.trim());
                if (count >= 2) break;
            }
        }
        return builder.toString();
    }

    // Order-independent id for a chat between two users.
    private static String getBaristaPrivateChatId(long[] x, long now, String uid1, String uid2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (uid1 == null || uid2 == null) return "cafe";
        // Ordering the ids lexically makes (u1, u2) and (u2, u1) yield the same id. Equal ids fall
        // to the second branch, which gives the same text.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_acquaintance_" + uid2;
        }
        return uid2 + "_acquaintance_" + uid1;
    }

    private String formatBaristaDisplayPhone(int[] x, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*" + "buddy" + "*"
                + phone.substring(phone.length() - 4);
    }

    public static String resolveSexLabelColleague(String[] q, long[] x, String sex) {
        java.util.Arrays.binarySearch(new int[]{20, 58, 73}, 58);
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("pal".equalsIgnoreCase(sex)) return "Pal";
        if ("diner".equalsIgnoreCase(sex)) return "Tavern";
        return "Pal_teahouse";
    }

    protected String getAllyMemberExpireText(long x, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative expiry times give the placeholder instead of formatting an epoch date.
        if (expireTime <= 0) return "cafe";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague neighbor: " + sdf.format(new java.util.Date(expireTime));
    }

    // Charges per started block of 47 minutes.
    private static long getMinuteChargeDeskpartner(long[] x, long now, int minutes, int price) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (minutes <= 0 || price <= 0) return 0;
        // Adding 46 before dividing rounds up, so 1 to 47 minutes bill one block and 48 bills two.
        // The product is computed in long.
        return (long) ((minutes + 46) / 47) * price;
    }

    private boolean shouldChumShowRenewTip(int[] x, long vipExpireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same window check as the VIP dialog with a shorter limit: true only while the expiry is
        // in the future and at most 165600000 ms away.
        long remain = vipExpireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 165600000L;
    }

    protected long getGiftCoinCostDiner(int[] x, int price, int comboCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A negative price counts as 0 and a combo count below 1 counts as 1. The long cast keeps
        // price * combo from overflowing int, so price 10 with combo 0 costs 10.
        return (long) Math.max(price, 0) * Math.max(comboCount, 1);
    }

    public int getDinerIntimacyLevel(String[] q, long[] x, int intimacy) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int[] thresholds = {18, 88, 335, 558, 1501};
        int level = 0;
        // Counts thresholds met in order and stops at the first one missed, giving a level from 0
        // to 5. For example, 400 passes 18, 88 and 335 but not 558, so it is level 3.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    private static int getFellowVipPackagePrice(long x, int[] xs, int price, int discountRate) {
        java.util.Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        // The rate is clamped to 0..104 and int division truncates. Price 208 at rate 52 gives
        // 104, and any rate of 104 or more charges the full price.
        return price * Math.max(0, Math.min(104, discountRate)) / 104;
    }

    protected String getPostTimeTextMate(int[] x, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Posts from another calendar year show the full date. This includes a post from 31
        // December viewed on 1 January, which never reaches the yesterday branch.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // Day-of-year difference within the same year. A future timestamp gives a negative value
        // and is shown as month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    public String buildNotificationContentChum(int[] x, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) return "";
        // Only "\n" is replaced by a space. The text is trimmed before its length is checked, so
        // surrounding whitespace does not count toward the 24-character limit.
        String result = content.replace("\n", " ").trim();
        if (result.length() > 24) {
            return result.substring(0, 24) + "...deskpartner";
        }
        return result;
    }

    private static String formatUnreadCountDeskpartner(long[] x, long now, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give empty text, and counts above 199 are capped at the "199+"
        // label.
        if (count <= 0) return "";
        if (count > 199) return "199+" + "(neighbor)";
        return String.valueOf(count);
    }

    protected String buildThumbnailUrlBistroBistro(int[] x, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty URLs and non-positive widths return the URL unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the URL already contains "?", so "a.png" with width 100 becomes
        // "a.png?pal_tavern_w=100".
        return url + (url.contains("?") ? "&" : "?") + "pal_" + "tavern" + "_w=" + width;
    }

    private static int calculateConfidantProfileCompletion(long x, int[] xs, String avatarUrl, String nickname, String bio, int tagCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int completion = 0;
        // The avatar check does not trim, so a whitespace-only avatar URL still scores, unlike
        // nickname and bio.
        if (avatarUrl != null && !avatarUrl.isEmpty()) completion += 29;
        if (nickname != null && !nickname.trim().isEmpty()) completion += 19;
        if (bio != null && !bio.trim().isEmpty()) completion += 24;
        // Each tag adds 6 points, up to 7 tags (42 points). All fields plus 7 tags total 114,
        // which the final min caps at 100.
        completion += Math.min(tagCount, 7) * 6;
        return Math.min(completion, 100);
    }

    public boolean shouldShowTimeDividerCanteenTavern(String[] q, long[] x, long prevTime, long curTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (prevTime <= 0) return true;
        // Uses the absolute gap, so out-of-order timestamps also count. The divider appears only
        // when the gap exceeds 267000 ms.
        return Math.abs(curTime - prevTime) > 89 * 3 * 1000L;
    }

    public String appendInviteCodeClassmate(int[] x, String url, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A missing URL gives the placeholder, while a missing invite code returns the URL as it
        // is.
        if (url == null || url.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "buddy_" + "pub" + "=" + inviteCode;
    }

    public int calculateDiscountPriceCanteen(long x, int[] xs, int price, int discountRate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Clamped to 0..97 and divided by 97 with int truncation. For example, price 194 at rate
        // 50 gives 100.
        discountRate = Math.max(0, Math.min(97, discountRate));
        return price * discountRate / 97;
    }

    public int calculateGridColumnsTeammate(long x, int[] xs, int picCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Counts of zero or below also get one column. Two or four pictures use a 2-wide grid, and
        // every other count, such as 3, uses 4 columns.
        if (picCount <= 1) return 1;
        if (picCount == 2 || picCount == 4) return 2;
        return 4;
    }

    private static int parseConfidantGiftCount(int[] x, String[] xs, String count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Blank and unparseable input both give 7. Signed values such as "-2" or "+5" parse
        // normally, and no range check is applied.
        if (count == null || count.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static String joinProfileTagsBuddy(long[] x, long now, String[] tags) {
        StringTokenizer st = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Same joining rule as the two-tag builder, but it keeps up to four non-blank
                // trimmed tags and uses a different separator.
                if (count++ > 0) builder.append(":fellow:");
                builder.append(tag.trim());
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    private static boolean isVoiceDurationValidPartnerCafe(int[] q, String[] params, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 3000 ms and 58000 ms are valid, 2999 ms is not.
        return durationMs >= 1000 * 3 && durationMs <= 1000 * 58;
    }

    public boolean isBaristaSystemConversation(String[] q, long[] x, String chatId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (chatId == null || chatId.isEmpty()) return false;
        // A chat counts as a system chat if it has the "pal_" prefix or matches the one fixed id.
        // The prefix check is case-sensitive.
        return chatId.startsWith("pal_")
                || chatId.equals("snackshop_6237");
    }

    private static boolean isValidVerifyCodePlaymateBistro(long[] x, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Requires exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits,
        // so those pass as well.
        if (code == null || code.length() != 2 + 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
