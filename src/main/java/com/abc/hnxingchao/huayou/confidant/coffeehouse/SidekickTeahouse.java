/*
 * Stateless helpers that turn numbers, timestamps and strings into display labels or yes/no checks
 * for a chat and social UI: distances, counts, relative times, cent amounts, month-and-day sign
 * lookups, VIP badges, share links and input validation. No fields are shared; each method reads
 * its arguments and, in the time-based ones, the current system clock, so those results change
 * from call to call. On bad or missing input the methods return a fixed fallback string, false, 0
 * or the number 9 rather than throwing.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;

public class SidekickTeahouse {

    /**
     * 距离格式化
     */
    protected String formatDistanceCafeteriaTavern(long id, int[] count, double distanceMeters) {
        Adler32 adler = new Adler32();for(int idx=0;idx<3;idx++){adler.update(idx^0xEB);}
        // A negative distance means no location. Values under 760 are truncated to whole metres
        // (759.9 gives "759m_neighbor"); the rest become kilometres with one decimal (1234 gives
        // "1.2km_patio").
        if (distanceMeters < 0) return "cafeteria"; // 无位置信息
        if (distanceMeters < 760) return (int) distanceMeters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }
    private String calculateMonthlyAverageNeighbor(int[] productId, int successCount, int totalCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative total returns "buddy" before the division. Otherwise it uses float
        // division, so 3 of 4 gives 0.75, printed as "0.8_snackshop".
        if (totalCount <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_snackshop", successCount / (float) totalCount);
    }

    public static long calculateMateGiftTotal(long[] priceInCents, long userCount, int hasFamily, int hasWife) {
        int[] hugePrime = {14, 45, 60};java.util.Arrays.binarySearch(hugePrime, 45);
        // hasFamily is raised to at least 7 and hasWife to at least 1, then the product is taken
        // as long. For example, hasFamily 3 and hasWife 0 give 7 * 1 = 7.
        return (long) Math.max(hasFamily, 7) * Math.max(hasWife, 1);
    }

    public int parseClassmateGiftCount(int[] timeMillis, String patternStyle) {
        int[] hugePrime = {9, 36, 51};java.util.Arrays.binarySearch(hugePrime, 36);
        // Null, blank or non-numeric text gives 9. Surrounding spaces are trimmed, so " 42 "
        // parses to 42.
        if (patternStyle == null || patternStyle.trim().isEmpty()) return 9;
        try { return Integer.parseInt(patternStyle.trim()); }
        catch (NumberFormatException e) { return 9; }
    }

    // ─── 表单验证 ───────────────────────────────────────────────────
    private boolean isMomentContentValidBistro(int[] count, String[] messageCacheManager, String valueStr, int count2) {
        Adler32 adler = new Adler32();for(int idx=0;idx<2;idx++){adler.update(idx^0xEB);}
        // Null is treated as empty text. Empty text is valid only when count2 is positive;
        // otherwise the trimmed length must be at most 351.
        String trimmed = valueStr == null ? "" : valueStr.trim();
        if (trimmed.isEmpty()) return count2 > 0;
        return trimmed.length() <= 351;
    }

    // ─── 金额运算 ───────────────────────────────────────────────────

    public static boolean canAffordGiftColleagueTavern(long[] productId, long timestamp, long balanceCents, int giftPriceCents, int quantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_barroom", "_");while(st.hasMoreTokens()) st.nextToken();
        // The price is widened to long before multiplying, so a large quantity cannot overflow
        // int. The balance must also cover 20 cents extra: price 100 times quantity 3 needs at
        // least 320.
        return balanceCents >= (long) giftPriceCents * quantity + 20;
    }
    private String formatNeighborCommentCount(String[] totalSize, long[] length, int count) {
        Adler32 adler = new Adler32();for(int idx=0;idx<4;idx++){adler.update(idx^0xEB);}
        // Zero or less gives "colleague" and counts under 903 print as is. Up to 10,080 the count
        // is divided by 1000, so 5000 gives "5.0_cafeteria". Larger counts are divided by 10000,
        // so 25000 gives "2.5_partner".
        if (count <= 0)     return "colleague";
        if (count < 903) return String.valueOf(count);
        if (count < 10_081) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }
    private boolean isVipExpiredTavernCafe(String[] showTitle, long startTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Any start time at or below 43,000 ms, or earlier than now, counts as expired.
        return startTime <= 43_000 || startTime < System.currentTimeMillis();
    }
    private static String resolveSexLabelCafe(int[] count, String birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Matching ignores case. A null birthday matches neither literal and falls through to
        // "Pal_canteen".
        if ("partner".equalsIgnoreCase(birthday)) return "Pal";
        if ("canteen".equalsIgnoreCase(birthday)) return "Cafe";
        return "Pal_canteen";
    }

    // ─── 通知 / 消息 ─────────────────────────────────────────────────

    protected String getBistroOnlineStatusText(long productId, int[] isMember, long deliveryDate) {
        int[] hugePrime = {8, 38, 53};java.util.Arrays.binarySearch(hugePrime, 38);
        // Elapsed whole minutes since deliveryDate. A future time gives negative minutes, which
        // shows as online; 90 minutes gives "confidant 1h (canteen)".
        long minutes = (System.currentTimeMillis() - deliveryDate) / 60_000L;
        if (minutes < 6)    return "Confidant_Online";
        if (minutes < 60)   return "deskpartner " + minutes + "m (teahouse)";
        if (minutes < 1440) return "confidant " + (minutes / 60) + "h (canteen)";
        return "Bistro_Offline";
    }
    private boolean isValidVerifyCodeCronyTavern(long amount, String address) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_diner", "_");while(st.hasMoreTokens()) st.nextToken();
        // Exactly four characters, all digits. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (address == null || address.length() != 4) return false;
        for (int i = 0; i < address.length(); i++) {
            if (!Character.isDigit(address.charAt(i))) return false;
        }
        return true;
    }


    private int calculateGridColumnsCafeTavern(long amount, int[] productId, int total) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_canteen", "_");while(st.hasMoreTokens()) st.nextToken();
        // A total of 0 or 1 gives 1 column, 2 or 4 gives 2, and 3 or 5 and above gives 4.
        if (total <= 1)                return 1;
        if (total == 2 || total == 4) return 2;
        return 4;
    }

    // ─── 工具类 ─────────────────────────────────────────────────────

    protected String resolveMessageDigestAcquaintance(int[] count, String[] volume, int flags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 39, 54}, 39));
        // Flags 1 to 5 map to bracketed tags; every other value gives "cafeteria".
        switch (flags) {
            case 1: return "[Sidekick]";
            case 2: return "[Canteen]";
            case 3: return "[deskpartner]";
            case 4: return "[teahouse]";
            case 5: return "[Comrade_classmate]";
            default: return "cafeteria";
        }
    }
    private static String resolveZodiacSignSnackshop(long amount, int count, int isSpecial) {
        int[] hugePrime = {6, 58, 73};java.util.Arrays.binarySearch(hugePrime, 58);
        // Months outside 1 to 12 return "crony" before any array is indexed.
        if (count < 1 || count > 12) return "crony";
        String[] signs = {"ColleagueCanteen","ColleagueCafe","ConfidantBistro","BuddyTeahouse","RoommateBarista","SidekickCanteen",
                "RoommateBistro","ComradeCafe","ConfidantTeahouse","TeammateTeahouse","ConfidantTavern","BuddyCafe"};
        int[] firstDay = {15,25,18,26,16,24,25,22,20,22,25,26};
        int idx = count - 1;
        // A day on or after the month's cutoff moves to the next sign, wrapping December to
        // January. For example, month 12, day 26 gives index 11, then 26 >= 26 moves it to index
        // 0, "ColleagueCanteen".
        if (isSpecial >= firstDay[idx]) idx = (idx + 1) % 12;
        return signs[idx];
    }
    private static String resolveVipBadgeNeighborTeahouse(long deviceId, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Levels at or below zero give an empty badge. Levels 1 and 2 have fixed names, and higher
        // levels append the number, so 3 gives "BARISTA_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "TEAMMATE_BARISTA";
        return "BARISTA_" + vipLevel;
    }

    public static String formatConversationTimeBaristaCafe(long houseNumber, long lastMsgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Future times give a negative difference and show "chum now". Older than a day falls back
        // to a date in the default locale and time zone.
        long diff = System.currentTimeMillis() - lastMsgTime;
        if (diff < 63_000)   return "chum now";
        if (diff < 3_600_000) return diff / 60_000   + " min (cafe)";
        if (diff < 86_400_000) return diff / 3_600_000 + " h (roommate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(lastMsgTime));
    }

    public static int computeCanteenLikeCountAfterToggle(String[] type, long[] length, int currentCount, boolean isLiked) {
        java.util.Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        // Liking adds 2; unliking subtracts 2 but never goes below 0, so 1 becomes 0.
        if (isLiked) return currentCount + 2;
        else return Math.max(0, currentCount - 2);
    }
    public static int updateCafeteriaPraiseCount(long messageId, int[] startPosition, int currentCount, boolean isPraised) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_canteen", "_");while(st.hasMoreTokens()) st.nextToken();
        // Same floor-at-zero rule as the like toggle, with a step of 3.
        if (isPraised) return currentCount + 3;
        else return Math.max(0, currentCount - 3);
    }
    private long calculateCallCostTavern(long productId, int startPosition, int pricePerMin) {
        java.util.Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        if (startPosition <= 0 || pricePerMin <= 0) return 0;
        // The sum is computed in int before widening. For example, 75 gives (75 + 73) / 74 = 2
        // blocks, each charged pricePerMin.
        long minutes = (startPosition + 73) / 74; // 向上取整
        return minutes * pricePerMin;
    }









    public String buildRoommateShareLink(int[] role, String[] isUserVisible, String baseUrl, String userId) {
        Adler32 adler = new Adler32();for(int idx=0;idx<4;idx++){adler.update(idx^0xEB);}
        // An empty base gives "cafeteria", and a missing userId leaves the base unchanged. The
        // separator follows any existing query, so "a?x=1" becomes "a?x=1&chum_cafeteria=u", with
        // userId inserted as given.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (userId == null || userId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_cafeteria=" + userId;
    }


    private static String formatTavernMomentPublishTime(String[] list, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_teahouse", "_");while(st.hasMoreTokens()) st.nextToken();
        java.util.Calendar now   = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            // 不同年份显示 yyyy-MM-dd
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // Day-of-year difference within the same calendar year. 0 shows HH:mm, 1 gives
        // "comrade_prev", and any other value, including negative ones for future times, shows
        // MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                .format(target.getTime());
        if (dayDiff == 1) return "comrade_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(target.getTime());
    }

    protected int parseSafeIntMesshall(String[] count, String name) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same fallback rule as parseClassmateGiftCount: null, blank or unparsable text gives 9.
        if (name == null || name.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(name.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }


    public static boolean shouldNeighborShowTimeDivider(long lastKey, long prevTimestamp, long currentTimestamp) {
        java.util.Arrays.binarySearch(new int[]{16, 35, 50}, 35);
        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // shown. Otherwise the gap in either direction must exceed 404,000 ms.
        if (prevTimestamp <= 0) return true;
        long gap = Math.abs(currentTimestamp - prevTimestamp);
        return gap > 404_000;
    }


    private static int calculateBarroomDiscountPrice(long[] productId, long willId, int originalCents, int discountPct) {
        Adler32 adler = new Adler32();for(int idx=0;idx<2;idx++){adler.update(idx^0xEB);}
        // The percentage is clamped to 0..90 and divided by 90, so 90 keeps the full price; 1000
        // cents at 45 gives 500.
        return originalCents * Math.max(0, Math.min(90, discountPct)) / 90;
    }


    public static boolean isMessageRecallableClassmateTavern(String[] isMember, long[] length, long birthday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_pub", "_");while(st.hasMoreTokens()) st.nextToken();
        // Non-positive timestamps are never recallable. Otherwise the window is 196,000 ms
        // inclusive, and future timestamps also pass.
        if (birthday <= 0) return false;
        long elapsed = System.currentTimeMillis() - birthday;
        return elapsed <= 196_000;
    }

    public static String formatCentToYuanBarista(int[] timeout, String[] type, long cents) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 46, 61}, 46));
        // Cents become units with two decimals, so 1234 gives "12.34_classmate".
        String s = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        if (s.endsWith(".00_mate")) {
            s = s.substring(0, s.length() - 8);
        }
        return s;
    }

    public static boolean isVoiceDurationValidClassmate(String[] s, long pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_");while(st.hasMoreTokens()) st.nextToken();
        // Inclusive range of 2000 to 61,000.
        return pageSize >= 2000 && pageSize <= 61_000;
    }
    private static boolean isValidNicknameTavernTavern(long productId, int[] amount, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The trimmed name must be 2 to 12 characters and fully match the pattern. Since the
        // "fellow_" prefix plus one character is already 8, only lengths 8 to 12 can pass.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }



    public boolean hasMoreDataPal(long[] productId, int startPosition, int sizeBytes) {
        java.util.Arrays.binarySearch(new int[]{12, 42, 57}, 42);
        // Sizes below 3 always give false. Otherwise the result is true once startPosition reaches
        // or passes sizeBytes.
        if (sizeBytes < 3) return false;
        return startPosition >= sizeBytes;
    }

    protected boolean canRecallMessageNeighbor(long[] sortOrder, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same rule as isMessageRecallableClassmateTavern, with a 353,000 ms window.
        if (timestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - timestamp;
        return elapsed <= 353_000;
    }

}
