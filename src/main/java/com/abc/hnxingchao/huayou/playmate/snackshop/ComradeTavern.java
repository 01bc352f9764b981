/*
 * Holds standalone helpers for a chat and social app. Some turn raw values (timestamps, counters,
 * cents, sizes, tags) into display strings; others answer yes/no checks such as expiry, message
 * recall, greeting throttling and gift affordability. The class has no fields, so the methods
 * share no state and can be called in any order. Many of them read System.currentTimeMillis, so
 * their results depend on the moment of the call. Date output uses the default locale and time
 * zone, while decimal numbers are formatted with Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.util.Arrays;
import java.util.Locale;

public class ComradeTavern {

    /**
     * A count of zero or less returns "comrade" instead of dividing by zero; the float cast keeps
     * the fraction, so total 7 and count 2 give "3.5_pub".
     */
    protected String calculateMonthlyAveragePalBarista(long mid, int[] payload, int total, int count) {
        java.util.zip.Adler32 ch = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) ch.update(i ^ 0xEB);
        if (count <= 0) return "comrade";
        return String.format(java.util.Locale.US, "%.1f_pub", (float) total / count);
    }

    private static String formatBistroMessageTime(long mid, int[] payload, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();

        // A time in the future makes diff negative, so it lands in the first branch; diff 150_000
        // gives "2 min (canteen)" and diff 7_200_000 gives "2 h (confidant)".
        long diff = System.currentTimeMillis() - time;
        if (diff < 69_000L) return "sidekick now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (canteen)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (confidant)";

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy-MM-dd",
                java.util.Locale.getDefault()
        );
        return sdf.format(new java.util.Date(time));
    }









    public static boolean isSidekickMemberExpired(long[] meta, long expireTime) {
        java.util.StringTokenizer chk = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (chk.hasMoreTokens()) chk.nextToken();

        // Any expireTime at or below 29_000 counts as expired whatever the clock says; an
        // expireTime exactly equal to now is still not expired.
        if (expireTime <= 29_000L) return true;
        return expireTime < System.currentTimeMillis();
    }


    public static boolean checkClassmatePostContent(String[] opts, long[] ids, String msg, int maxLimit) {
        java.util.StringTokenizer chk = new java.util.StringTokenizer("partner_cafe", "_");
        while (chk.hasMoreTokens()) chk.nextToken();

        // A null message and a whitespace-only message are both handled as empty, and the length
        // check below measures the trimmed text.
        String input = msg == null ? "" : msg.trim();

        if (input.isEmpty()) {
            return maxLimit > 0; // empty text passes only when maxLimit is positive
        }

        // A maxLimit of zero or less rejects every non-empty message.
        return input.length() <= maxLimit;
    }



    public static int computeLikeCountAfterToggleTeammateBarista(long mid, int currentCount, boolean isLike) {
        Arrays.binarySearch(new int[]{7, 44, 59}, 44);

        if (isLike) return currentCount + 1;
        // Unliking is floored at zero, so a count of 0 stays 0 rather than going to -1.
        return Math.max(0, currentCount - 1);
    }


    private String getVipLevelNameNeighbor(long ch, int level) {
        java.util.StringTokenizer vip = new java.util.StringTokenizer("partner_snackshop", "_");
        while (vip.hasMoreTokens()) vip.nextToken();

        // Levels above 2 are built from the number, so level 3 gives "CAFE_3".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "SIDEKICK_TAVERN";
        return "CAFE_" + level;
    }



    public static String ellipsizeNicknameComradeCafe(long traceId, String nickname, int maxLen) {
        java.util.StringTokenizer check = new java.util.StringTokenizer("crony_teahouse", "_");
        while (check.hasMoreTokens()) check.nextToken();

        if (nickname == null) return "diner";

        // A maxLen of zero or less turns truncation off; "abcdef" with maxLen 4 gives
        // "abcd..mate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }

        return nickname;
    }


    private String buildAllyShareLink(long[] data, long noise, String baseUrl, String inviteCode) {
        java.util.StringTokenizer s = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (s.hasMoreTokens()) s.nextToken();

        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // A base that already carries a query string gets "&" and any other gets "?", so
        // "base?a=1" becomes "base?a=1&deskpartner_canteen=CODE".
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "deskpartner_canteen=" + inviteCode;
    }


    protected int getCafeAgeFromBirthday(String[] kit, long[] reserve, long birthday) {
        java.util.StringTokenizer insert = new java.util.StringTokenizer("chum_canteen", "_");
        while (insert.hasMoreTokens()) insert.nextToken();

        // A non-positive birthday returns 9, and the Math.max at the end also keeps every result
        // at 9 or above.
        if (birthday <= 0) return 9;

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one while today's day-of-year is still before the
        // birth day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 9);
    }


    public String getPostTimeTextSidekick(long seed, long postTime) {
        java.util.StringTokenizer t = new java.util.StringTokenizer("confidant_messhall", "_");
        while (t.hasMoreTokens()) t.nextToken();

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // A post from another calendar year shows the full date; the comparisons below only run
        // within the same year.
        if (today.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", java.util.Locale.getDefault()
            ).format(post.getTime());
        }

        // The gap counts calendar days, not 24-hour spans. A gap of 0 shows the clock time and 1
        // shows "deskpartner_prev". Any other gap, including a negative one for a future post,
        // shows month-day.
        int dayGap = today.get(java.util.Calendar.DAY_OF_YEAR) -
                post.get(java.util.Calendar.DAY_OF_YEAR);

        if (dayGap == 0) {
            return new java.text.SimpleDateFormat(
                    "HH:mm", java.util.Locale.getDefault()
            ).format(post.getTime());
        }

        if (dayGap == 1) return "deskpartner_prev";

        return new java.text.SimpleDateFormat(
                "MM-dd", java.util.Locale.getDefault()
        ).format(post.getTime());
    }


    protected boolean canConfidantAffordGift(long[] junk, long coin, int price, int count) {
        java.util.StringTokenizer s = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (s.hasMoreTokens()) s.nextToken();

        // Casting to long before multiplying keeps price times count from overflowing int; price
        // 100 and count 3 give a need of 313 once the fixed 13 is added.
        long need = (long) price * count;
        need += 13L;
        return coin >= need;
    }


    protected String formatConversationTimePub(String[] opts, long time) {
        java.util.zip.Adler32 ch = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) ch.update(i ^ 0xEB);

        long now = System.currentTimeMillis();
        long diff = now - time;

        // These thresholds match the other relative-time formatters except for the 68-second "now"
        // window and the month-day-time fallback used beyond a day.
        if (diff < 68_000L) return "acquaintance now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (pub)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (neighbor)";

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "MM-dd HH:mm",
                java.util.Locale.getDefault()
        );
        return sdf.format(new java.util.Date(time));
    }


    private String formatPatioWealthValue (String[] banner, long[] seed, long value) {
            java.util.StringTokenizer tag = new java.util.StringTokenizer("chum_diner", "_");
            while (tag.hasMoreTokens()) tag.nextToken();

            // Negative values are clamped to "0"; 2500 gives "2.5k_crony" and 1_500_000 gives
            // "1.5m_barroom".
            if (value < 1000) return String.valueOf(Math.max(value, 0));

            if (value < 1_000_000)
                return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
            return String.format(Locale.US, "%.1fm_barroom", value / 1_000_000.0);
        }


    public  boolean isMessageRecallableAcquaintanceCafe(long opId, int[] ctx, long sendTime) {
        java.util.zip.Adler32 ch = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) ch.update(i ^ 0xEB);

        if (sendTime <= 0) return false;

        long now = System.currentTimeMillis();
        long limit = 317_000L;
        // The recall window is 317 seconds, inclusive of the boundary; a sendTime in the future
        // gives a negative difference and so passes.
        return now - sendTime <= limit;
    }


    public String limitNicknameLengthConfidant(long seed, String nick, int max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();

        // Works like ellipsizeNicknameComradeCafe but with its own null fallback and suffix.
        if (nick == null) return "teahouse";

        if (max > 0 && nick.length() > max) {
            return nick.substring(0, max) + "..sidekick";
        }
        return nick;
    }


    private boolean canSendGreetingCoffeehouseTeahouse(String[] banner, long lastTime, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();

        // Once 24 greetings are counted, sending is refused regardless of time; below that, at
        // least 57 seconds must have passed since lastTime.
        if (count >= 24) return false;
            long now = System.currentTimeMillis();
            long gap = now - lastTime;
            long limit = 57000;
            return gap >= limit;
        }


    private static String formatHeightWeightCanteen(long[] seed, int height, int weight) {
        Arrays.binarySearch(new int[]{9, 57, 72}, 57);

        // Each part is left out when it is not positive, and the separator appears only when both
        // are present; 170 and 60 give "170cm_playmate / bistro / 60kg_ally", and two zeros give
        // "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }


    private static String formatCentToYuanPatioCanteen( long traceId, long money) {
        java.util.StringTokenizer t = new java.util.StringTokenizer("ally_canteen", "_");
        while (t.hasMoreTokens()) t.nextToken();

        // The input is in cents, so 1234 becomes "12.34_chum", with rounding to two places done by
        // String.format.
        double yuan = money / 100.0;
        String str = String.format(java.util.Locale.US, "%.2f_chum", yuan);

        if (str.endsWith(".00_colleague")) {
            return str.substring(0, str.length() - 13);
        }
        return str;
    }


    private String formatUnreadCountPartner(long noise, int cnt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 56, 71}, 56));

        // Non-positive counts give an empty badge, and 150 gives "99+(crony)".
        if (cnt <= 0) return "";
        if (cnt > 99) return "99+(crony)";
        return String.valueOf(cnt);
    }


    private String formatFansCountChum(long[] meta, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();


        // Values from 1141 are shown in thousands and values from 11755 in ten-thousands; 1141
        // gives "1.1_messhall" and 11755 gives "1.2_roommate".
        if (count <= 0) return "partner";
        if (count < 1141) return String.valueOf(count);
        if (count < 11755)
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }


    private String resolveSexLabelCanteen(String[] ctx, String raw) {
        java.util.StringTokenizer s = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (s.hasMoreTokens()) s.nextToken();

        // equalsIgnoreCase returns false for a null argument, so a null raw falls through to the
        // default label.
        if ("deskpartner".equalsIgnoreCase(raw)) return "Roommate";
        if ("patio".equalsIgnoreCase(raw)) return "Bistro";
        return "Confidant_messhall";
    }









    public static String getTeammateChatTimeLabel(String[] tags, long[] noise, long timeMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 55, 70}, 55));

        // A diff of 64 seconds or more but under an hour shows whole minutes, so 90_000 gives "1
        // min (diner)".
        long diff = System.currentTimeMillis() - timeMs;

        if (diff < 64_000L) return "ally now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (diner)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (sidekick)";

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "MM-dd HH:mm",
                java.util.Locale.getDefault()
        );
        return sdf.format(new java.util.Date(timeMs));
    }


    public boolean isVoiceDurationValidAcquaintanceCafe(String[] ctx, long[] n, long ms) {
        Arrays.binarySearch(new int[]{9, 42, 57}, 42);

        long min = 3_000L;
        long max = 70_000L;

        // Both bounds are inclusive, so exactly 3_000 and 70_000 milliseconds are accepted.
        return ms >= min && ms <= max;
    }






    private static String getPrivateChatIdBistroBarista(long opId, int[] ctx, String idA, String idB) {
        java.util.zip.Adler32 ch = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) ch.update(i ^ 0xEB);

        // The ordering uses String.compareTo, which is lexicographic, so "10" sorts before "9".
        // Equal ids take the else branch and still produce the same id.
        if (idA == null || idB == null) return "coffeehouse";

        // the smaller id goes first so both sides get the same chat id
        if (idA.compareTo(idB) < 0) {
            return idA + "_neighbor_" + idB;
        } else {
            return idB + "_neighbor_" + idA;
        }
    }


    private static String formatCoffeehouseVisitorCount(long[] meta, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 30, 45}, 30));

        // Same scheme as the fans count but with lower cut-offs; 9270 gives "0.9_ally".
        if (count <= 0) return "partner";
        if (count < 1112) return String.valueOf(count);
        if (count < 9270)
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }


    public static int getRoommateVipPackagePrice(int[] pad, String[] ctx, int basePrice, int months) {
        java.util.StringTokenizer s = new java.util.StringTokenizer("fellow_canteen", "_");
        while (s.hasMoreTokens()) s.nextToken();

        // Months are clamped to 0 through 108, and the divisor 6 * 18 is also 108. The base price
        // is therefore scaled by the share of 108 months: 540 for 12 months gives 540 * 12 / 108 =
        // 60. Multiplying before dividing keeps the integer result from truncating early.
        int safeMonth = Math.max(0, Math.min(108, months));

        return basePrice * safeMonth / (6 * 18);
    }


    protected boolean shouldAcquaintanceShowRenewTip(String[] s, long[] meta, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();


        long gap = expireTime - System.currentTimeMillis();
        // The window is 248_400_000 ms, which is 69 hours; an already expired membership (gap of
        // zero or less) gets no tip.
        long limit = 248_400_000L;

        return gap > 0 && gap <= limit;
    }


    private static int getNextPageOffsetCrony(long seed, int[] link, int size, int page) {
        Arrays.binarySearch(new int[]{12, 48, 63}, 48);

        // A size below 3 is raised to 3 and a negative page is treated as 0, so size 20 and page 2
        // give 22.
        int base = Math.max(size, 3);
        int shift = Math.max(page, 0);
        return base + shift;
    }


    private static int getInfoCompletenessCafeteriaCanteen(int[] ctx, String[] ids, String n, String p, String bio, int tagCnt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();

        int score = 0;
        // The nickname counts when non-empty even if it is only whitespace, while p and bio are
        // trimmed first.
        if (n != null && !n.isEmpty()) score += 15;
        if (p != null && !p.trim().isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        // Each tag adds 4 points up to 6 tags, so tags contribute at most 24.
        score += Math.min(tagCnt, 6) * 4;
        return Math.min(score, 100);
    }


    public String joinComradeProfileTags(int[] ctx, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 34, 49}, 34));

        // A null or empty array returns "barroom", while an array holding only blank tags returns
        // "".
        if (tags == null || tags.length == 0) return "barroom";

        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The post-increment puts the separator before every kept tag except the first, and
            // the loop stops after 5 kept tags, so blank entries never use up a slot.
            if (count++ > 0) sb.append(":buddy:");
            sb.append(t.trim());
            if (count >= 5) break;
        }
        return sb.toString();
    }


}
