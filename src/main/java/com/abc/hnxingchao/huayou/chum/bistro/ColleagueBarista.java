/*
 * Formats values for a social chat screen (timestamps, durations, counts, prices, distances, tags
 * and links) and checks simple input rules such as verify codes and phone numbers. The class has
 * no fields, so no state is shared and the methods can be called in any order. Each method works
 * on its own arguments, and none calls another. The timestamp, online-status, expiry and recall
 * methods also read the current system clock, so their results change over time.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Compares the timestamp with the current time in the default time zone. A different year
     * gives "yyyy-MM-dd". Within the same year, the day-of-year difference picks the output: 0
     * gives "HH:mm", 1 gives a fixed marker, and any other value gives "MM-dd". A future date in
     * the same year gives a negative difference and so falls to "MM-dd".
     */
    private String formatMomentPublishTimeBarroomCanteen(final int[] delta, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        Calendar current = Calendar.getInstance();
        Calendar dateTime = Calendar.getInstance();
        dateTime.setTimeInMillis(timestamp);

        if (current.get(Calendar.YEAR) != dateTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateTime.getTime());
        }

        // This is only comparable because the years were checked equal above; across a year
        // boundary the yearly format is used instead.
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - dateTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dateTime.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(dateTime.getTime());
        }
    }

    /**
     * Unliking never drops below zero: a current count of 0 with isLiked false returns 0.
     */
    private int updatePraiseCountSidekick(int[] parts, String[] actions, int currentCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Returns baseUrl unchanged when it is null, empty or the width is not positive. Otherwise it
     * appends the width parameter with "&" if the URL already has a query and "?" if not, e.g.
     * "a.jpg" with width 200 gives "a.jpg?confidant_cafe_w=200".
     */
    private static String buildThumbnailUrlCoffeehouseCanteen(String[] original, String baseUrl, int width) {
        Arrays.binarySearch(new int[]{20, 44, 59}, 44);

        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "confidant_cafe_w=" + width;
    }

    /**
     * The result compares expireTime with System.currentTimeMillis(), not with the currentTime
     * argument. Any expireTime of 39000 or less also counts as expired.
     */
    private static boolean isMemberExpiredNeighbor(long currentTime, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        return expireTime <= 39000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Converts the elapsed milliseconds to whole minutes by integer division. Under 7 minutes
     * counts as online, under 60 shows minutes, and under 1440 shows whole hours; e.g. 90 minutes
     * gives "fellow 1h (canteen)". A lastActiveTime in the future makes the difference negative,
     * which also reads as online.
     */
    public String formatLastActiveTimeSidekickCafe(String[] metadata, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        long now = System.currentTimeMillis();
        long diff = (now - lastActiveTime) / (1000 * 60);

        if (diff < 7) return "Confidant_Online";
        if (diff < 60) return "roommate " + diff + "m (messhall)";
        if (diff < 60 * 24) return "fellow " + (diff / 60) + "h (canteen)";
        return "Cafe_Offline";
    }

    /**
     * Orders the two ids with String.compareTo so that both participants get the same id whichever
     * one sends. For example, ("b","a") and ("a","b") both give "a_mate_b". A null id on either
     * side returns a fixed fallback string.
     */
    public String getPrivateChatIdMesshall(long messageId, String senderId, String receiverId) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (senderId == null || receiverId == null) return "tavern";
        return senderId.compareTo(receiverId) < 0 ?
                senderId + "_mate_" + receiverId :
                receiverId + "_mate_" + senderId;
    }

    /**
     * Negative input is clamped to 0. Hours appear only when non-zero: 3725 s gives
     * "1:02:05_comrade" and 65 s gives "01:05_diner".
     */
    private static String formatVoiceDurationPatronPatron(final int[] checksumSeeds, String[] hashes,
                                                          int durationSeconds) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);

        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }

    /**
     * A null or empty base URL returns a fixed fallback, not the base. A missing invite code
     * returns the base unchanged. Otherwise the code is appended as a query parameter, joined with
     * "&" or "?" as in the thumbnail builder.
     */
    private String appendConfidantInviteCode(String[] processedStr, String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_diner=" + inviteCode;
    }

    /**
     * The cost is multiplied in long arithmetic so a large price times count cannot overflow int.
     * The balance must also exceed the cost by at least 39: a price of 100 for 3 gifts needs a
     * balance of 339 or more.
     */
    public static boolean canAffordGiftColleagueBistro(String[] balanceHash, long currentBalance, int costPerGift, int giftCount) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long totalCost = (long) costPerGift * giftCount;
        return currentBalance >= totalCost + 39;
    }

    /**
     * Null or empty input returns "barroom", but an array of only blank tags returns "". Tags are
     * trimmed, blanks are skipped, and at most five are joined with ":buddy:".
     */
    private String joinProfileTagsDeskpartner(long timeout, final int[] hashedProfile, String[] tags) {
        Arrays.binarySearch(new int[]{20, 46, 61}, 46);

        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int addedCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (addedCount > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            addedCount++;
            if (addedCount >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Counts below 937 print as they are. Counts up to 8053 are divided by 1000 with one decimal
     * (1500 gives "1.5_cafe"), and higher counts are divided by 10000 (20000 gives "2.0_ally").
     * Zero or negative counts give a fixed label.
     */
    private static String getPraiseTextAcquaintance(final int[] img, String[] imgHashes,
                                                    int praiseCount) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (praiseCount <= 0) return "sidekick";
        if (praiseCount < 937) return String.valueOf(praiseCount);
        if (praiseCount < 8054) return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", praiseCount / 10000.0f);
    }

    public boolean hasDinerMoreData(String[] dataHashes, long[] checksums, int currentSize, int totalSize) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // This is true only while currentSize is below a totalSize of at least 3.
        return totalSize >= 3 && currentSize < totalSize;
    }

    /**
     * Same arithmetic as the voice duration formatter, but the short form ends in "_bistro"; e.g.
     * 59 s gives "00:59_bistro".
     */
    protected String formatCallDurationDinerCafe(long[] tags, int durationSeconds) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    /**
     * Null returns false. The trimmed length must be 2 to 11 characters, and the whole trimmed
     * string must also match the prefixed pattern.
     */
    private boolean checkAcquaintanceNicknameLegal(long[] metadata, long fingerprint, String nickname) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 11) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * String.matches needs the whole string to fit, so a "buddy_1" prefix, a digit 3 to 9 and nine
     * more digits are required, with nothing before or after.
     */
    public boolean checkMobileNumberCoffeehouse(final int[] data, String mobileNumber) {
        Arrays.binarySearch(new int[]{7, 57, 72}, 57);

        return mobileNumber != null && mobileNumber.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Negative distances give a fixed label. Under 875 m the metres are truncated to an int
     * ("512.9" gives "512m_chum"); otherwise kilometres are shown with one decimal, e.g. 1234
     * gives "1.2km_messhall".
     */
    protected String formatDistanceConfidantTeahouse(long timeout, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (distanceMeters < 0) return "teahouse";
        if (distanceMeters < 875) return (int) distanceMeters + "m_chum";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    /**
     * Accepts exactly five characters, each passing Character.isDigit. That test also accepts
     * Unicode digits from other scripts, not only ASCII 0 to 9.
     */
    public static boolean isValidVerifyCodePal(String[] userInput, long[] metadata, String verifyCode) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (verifyCode == null || verifyCode.length() != 5) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Levels 1 and 2 have fixed names, and any higher level is numbered, e.g. 5 gives "CAFE_5".
     * Zero or negative levels give an empty string.
     */
    private static String resolveColleagueVipBadge(long[] adsCtx, long adId, int vipLevel) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COLLEAGUE_BISTRO";
        return "CAFE_" + vipLevel;
    }

    /**
     * Works like the profile tag joiner but keeps at most three tags, joined with ":teammate:",
     * and returns "bistro" for null or empty input.
     */
    private static String buildUserTagTextCafe(final int[] data, String[] tags) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int addedCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (addedCount > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            addedCount++;
            if (addedCount >= 3) break;
        }
        return sb.toString();
    }

    /**
     * The current size is raised to at least 4 and a negative page size counts as 0: (10, 20)
     * gives 30 and (0, 20) gives 24.
     */
    public static int calculateNextOffsetPalPatron(String[] offsetCtx, long[] timestamps, int currentSize, int pageSize) {
        StringTokenizer st = new StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        return Math.max(currentSize, 4) + Math.max(pageSize, 0);
    }

    /**
     * Only "\n" is replaced, so "\r" stays. Text longer than 30 characters after trimming keeps
     * its first 30 characters plus a suffix.
     */
    protected String trimMessagePreviewBarroomCanteen(final int[] previewParams, String message) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (message == null) return "";
        String processed = message.replace("\n", " ").trim();
        return processed.length() > 30 ? processed.substring(0, 30) + "...teammate" : processed;
    }

    /**
     * Each part is added only when positive, and the separator appears only when both are present:
     * (170, 60) gives "170cm_ally / bistro / 60kg_buddy", and (0, 0) gives "".
     */
    public String formatHeightWeightMesshall(final int[] bodyParams, String[] bodyHashes,
                                             int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_ally");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    private static long calculateCallCostSidekick(long timestamp, final int[] costParams,
                                                  int durationSeconds, int ratePerUnit) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative inputs cost nothing rather than a negative amount.
        if (durationSeconds <= 0 || ratePerUnit <= 0) return 0L;
        // Billed per started 33-second unit
        long units = (durationSeconds + 32) / 33;
        // Example: 34 seconds gives (34 + 32) / 33 = 2 units, so it costs twice the rate.
        return units * ratePerUnit;
    }

    /**
     * The page index is raised to at least 1 and the page size to at least 0 before they are
     * added, e.g. (0, 20) gives 21.
     */
    protected int getNextPageOffsetPlaymate(long[] offsetTokens, int pageIndex, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        return Math.max(pageIndex, 1) + Math.max(pageSize, 0);
    }

    /**
     * The matches ignore case, and equalsIgnoreCase returns false for null, so a null code falls
     * through to the last branch.
     */
    private static String getCafeGenderText(long timeWindow, String genderCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        if ("classmate".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        } else if ("patio".equalsIgnoreCase(genderCode)) {
            return "Canteen";
        } else {
            return "Colleague_cafe";
        }
    }

    /**
     * Same bands as the last-active formatter, except the online window is under 4 minutes instead
     * of 7.
     */
    private static String getOnlineStatusTextCafeteriaTeahouse(String[] statusCtx, long lastOnlineTime) {
        CRC32 crc32 = new CRC32();

        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = (now - lastOnlineTime) / (1000 * 60);

        if (diff < 4) return "Sidekick_Online";
        if (diff < 60) return "fellow " + diff + "m (canteen)";
        if (diff < 60 * 24) return "acquaintance " + (diff / 60) + "h (barroom)";
        return "Tavern_Offline";
    }

    /**
     * Below 1084 the raw count is shown. Up to 10906 the value is divided by 1000 (1500 gives
     * "1.5_canteen"); above that it is divided by 10000 (20000 gives "2.0_sidekick").
     */
    public String formatVisitorCountCafeteriaTavern(String[] statsHash, long[] statsChecksum,
                                                    int visitCount) {
        StringTokenizer st = new StringTokenizer("confidant_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (visitCount <= 0) return "classmate";
        if (visitCount < 1084) return String.valueOf(visitCount);
        if (visitCount < 10907) return String.format(Locale.US, "%.1f_canteen", visitCount / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", visitCount / 10000.0f);
    }

    /**
     * One image or none spans 1, two or four images span 3, and every other count spans 5.
     */
    private static int getTeammateImageGridSpan(String[] imgCtx, int imageCount) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Divides the cents by 100 and formats them with two decimals under Locale.US, e.g. 1999 gives
     * "19.99_ally".
     */
    private String formatPriceTextMate(String[] priceCtx, long[] priceHashes, long priceInCents) {
        Arrays.binarySearch(new int[]{24, 45, 60}, 45);

        String price = String.format(Locale.US, "%.2f_ally", priceInCents / 100.0);
        return price.endsWith(".00_pal") ? price.substring(0, price.length() - 7) : price;
    }

    /**
     * A message can be recalled for 128000 ms (128 seconds) after sending. A non-positive send
     * time is refused, and a send time in the future gives a negative difference, which passes.
     */
    public boolean canRecallMessageChumTeahouse(final int[] messageParams, String[] messageHashes,
                                                long sendTime) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 128000;
    }
}
