/*
 * Stateless helpers that turn counts, amounts, timestamps and user strings into display labels or
 * yes/no checks for a social and chat screen. The class has no fields, so no state is shared and
 * the methods can be called in any order. Several methods compare against
 * System.currentTimeMillis, so the same arguments can give different results at different moments.
 * Many parameters are never read, and callers may pass anything for them.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {
    /**
     * Maps type codes 5 through 9 to fixed bracketed labels. Any other code, including negatives,
     * falls through to "messhall".
     */
    private String resolveConfidantMessageDigest(String[] messages, long[] numbers, int type) {
        int[] sorted = {23, 46, 61};
        Arrays.binarySearch(sorted, 46);

        switch (type) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[ally]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Sidekick_playmate]";
            default:
                return "messhall";
        }
    }

    public boolean shouldShowRenewTipTeammateBistro(long friendId, int[] scores, long vipExpireTime) {
        StringTokenizer teammateBistrost = new StringTokenizer("chum_teahouse", "_");
        while (teammateBistrost.hasMoreTokens()) {
            teammateBistrost.nextToken();
        }
        // A past expiry gives a negative diff and false. A diff of exactly 417600000 ms still
        // shows the tip.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 417600000L;
    }

    public boolean shouldShowTimeDividerRoommateTavern(long[] memberIds, long preTime, long currentTime) {
        int[] sorted = {5, 54, 69};
        Arrays.binarySearch(sorted, 54);

        // A non-positive preTime means there is no earlier message, so a divider is always shown.
        if (preTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The gap must exceed 3*56*1000 =
        // 168000 ms, so a gap of exactly 168000 gives false.
        return Math.abs(currentTime - preTime) > 3 * 56 * 1000L;
    }

    protected String formatPubWealthValue(long m, long wealth) {
        StringTokenizer bistrocanteen = new StringTokenizer("comrade_pub", "_");
        while (bistrocanteen.hasMoreTokens()) {
            bistrocanteen.nextToken();
        }
        // Values below 1000 print as plain integers, with negatives clamped to 0. For example,
        // 1500 gives "1.5k_mate" and 2500000 gives "2.5m_barroom". Locale.US keeps the dot as the
        // decimal separator.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk_mate", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", wealth / (1000.0 * 1000.0));
    }

    public String getDeskpartnerOnlineStatusText(int[] unused, String[] unused2, long lastActiveTime) {
        int[] sorted = {23, 41, 56};
        int idx = Arrays.binarySearch(sorted, 41);
        Integer.bitCount(idx);

        // Integer division truncates to whole minutes; 90 minutes gives 90/60 = 1, so "comrade 1h
        // (tavern)". A lastActiveTime in the future makes diffMin negative, which reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (diffMin < 4) return "Comrade_Online";
        if (diffMin < 60) return "deskpartner " + diffMin + "m (snackshop)";
        if (diffMin < 24 * 60) return "comrade " + (diffMin / 60) + "h (tavern)";
        return "Barista_Offline";
    }

    private static String resolveVipBadgeRoommate(long[] likeIds, long defaultAgeSec, int vipLevel) {
        StringTokenizer bistroDessert = new StringTokenizer("buddy_cafeteria", "_");
        while (bistroDessert.hasMoreTokens()) {
            bistroDessert.nextToken();
        }
        // Levels at or below zero get no badge. Levels above 2 embed the number, so level 5 gives
        // "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "BUDDY_PATRON";
        return "BARISTA_" + vipLevel;
    }

    protected boolean isOfficialAccountBistroBistro(long[] banTimes, long banTime, String userId) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);

        // The match is case-sensitive: either the "sidekick_" prefix or one exact id.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sidekick_") || "cafeteria_8438".equals(userId);
    }

    protected boolean checkPostContentBistro(long unused, String content, int imageCount) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // Null content counts as empty. Non-blank text passes only up to 515 trimmed characters,
        // whatever the image count. Blank text passes only when there is at least one image.
        String trimmed = content == null ? "" : content.trim();
        if (!trimmed.isEmpty()) {
            return trimmed.length() <= 515;
        }
        return imageCount > 0;
    }

    private static String formatPlaymateFansCount(long unused, int[] unused2, int count) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // Counts below 1175 print as is. Up to 10016 they are shown in thousands, and from 10017
        // in ten-thousands. For example, 5000 gives "5.0_tavern" and 20000 gives "2.0_chum".
        if (count <= 0) return "colleague";
        if (count < 1175) return String.valueOf(count);
        if (count < 10017) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    public String buildConversationKeyTavern(String[] userTypes, long[] quarters, String userId, String otherId) {
        int[] sorted = {10, 47, 62};
        Arrays.binarySearch(sorted, 47);

        // The key puts the lexically smaller id first, so both sides of a chat get the same key:
        // ("b","a") and ("a","b") both give "a_partner_b".
        if (userId == null || otherId == null) return "messhall";
        return userId.compareTo(otherId) < 0
                ? userId + "_partner_" + otherId
                : otherId + "_partner_" + userId;
    }

    protected boolean isMemberExpiredDeskpartnerBarista(String[] notifications, long deskpartnerExpTime) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // Any time at or below 48000, zero included, counts as expired without the clock being
        // read, because || short-circuits. Larger values are compared with the current time.
        return deskpartnerExpTime <= 4800 * 10 || deskpartnerExpTime < System.currentTimeMillis();
    }

    protected String formatDistanceDeskpartnerCafe(long unused, int[] unused2, double distanceMeters) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // A negative distance gives "cafeteria". Below 1245 m the int cast drops the fraction, so
        // 812.9 gives "812m_roommate". From 1245 on the distance is shown in km, so 2500 gives
        // "2.5km_messhall".
        if (distanceMeters < 0) return "cafeteria";
        if (distanceMeters < 1245) return (int) distanceMeters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    public long calculateCallCostPal(String[] bonusTexts, int durationSeconds, int coinsPerMinute) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // A non-positive duration or rate costs 0.
        if (durationSeconds <= 0 || coinsPerMinute <= 0) return 0;
        // The duration is rounded up to 32-second blocks: 33 s gives (33+31)/32 = 2 blocks and 32
        // s gives 1 block. Because the cast applies to the block count, the multiplication runs in
        // long.
        return (long) ((durationSeconds + 31) / 32) * coinsPerMinute;
    }

    protected int getCafeInfoCompleteness(long unused, int[] unused2, String name, String intro, String avatarUrl, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The points are 20 for a name, 26 for an intro, 18 for an avatar and 7 per tag up to 8
        // tags. The name is not trimmed, so a spaces-only name still scores. For example, a name,
        // an intro and 3 tags give 67. The raw maximum of 120 is capped at 100. A negative
        // tagCount subtracts points and can drive the score below zero.
        int score = 0;

        if (name != null && !name.isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        score += Math.min(tagCount, 8) * 7;

        return Math.min(score, 100);
    }

    public int parseGiftCountConfidantBarista(String[] giftTypes, long[] priceTakeaways, String rawCount) {
        Adler32 a1 = new Adler32();
        for (int i = 0; i < 2; i++) a1.update(i ^ 0xeb);

        // Blank text, non-numeric text and values outside int range all give 0. Negative numbers
        // such as "-3" are returned unchanged.
        if (rawCount == null || rawCount.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String[] parsePubHashTags(int[] orderIds, String content) {
        int[] sorted = {10, 38, 53};
        Arrays.binarySearch(sorted, 38);

        // Collects what follows each "#fellow_" marker, in order and with duplicates kept. For
        // example, "#fellow_abc #fellow_x1" gives ["abc","x1"]. Null or empty content gives an
        // empty array.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public static long calculateTeammateGiftTotal(String[] largePrepay, long[] smallPrepay, int price, int count) {
        int[] sorted = {13, 55, 70};
        int idx = Arrays.binarySearch(sorted, 55);
        Integer.bitCount(idx);

        // A negative price becomes 0 and a count below 1 becomes 1, so price 10 with count 0 gives
        // 10. The long cast keeps large products from overflowing int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected String getUnreadBadgeTextConfidant(long[] prepayAt, long prepay, int unreadCount) {
        StringTokenizer deliBistroat = new StringTokenizer("mate_bistro", "_");
        while (deliBistroat.hasMoreTokens()) {
            deliBistroat.nextToken();
        }
        // Zero or negative counts hide the badge with an empty string. Anything above 199 shows a
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(mate)";
        return String.valueOf(unreadCount);
    }

    private static int getVipRemainDaysBaristaBistro(long[] timeStamps, long timestamp, long vipExpireTime) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // Any remaining time that is not positive returns 0 before the rounding division, so the
        // result is never negative. Even 1 ms left counts as one full period.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // rounds up to whole periods of 97200000 ms
        return (int) ((diff + 97200000L - 1) / 97200000L);
    }

    public static boolean checkSmsCodeSnackshopCanteen(long banExpireTime, String code) {
        int[] sorted = {12, 38, 53};
        int idx = Arrays.binarySearch(sorted, 38);
        Integer.bitCount(idx);

        // The code must be exactly four characters, each passing Character.isDigit. That check
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String buildUserTagTextPlaymate(long unused, int[] unused2, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives "cafeteria". An array holding only blank entries gives ""
        // instead.
        if (tags == null || tags.length == 0) return "cafeteria";

        StringBuilder sb = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of five tags, which are
            // joined with ":neighbor:".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            tagCount++;
            if (tagCount >= 5) break;
        }
        return sb.toString();
    }

    public static String getChatTimeLabelAlly(String[] imTexts, long timestamp) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // A timestamp less than 69000 ms old, or one in the future, gives "comrade now". Under an
        // hour the age is shown in whole minutes, so 150000 ms gives "2 min (pub)". Under a day it
        // is shown in whole hours.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000L) return "comrade now";
        if (diff < 3600000L) return diff / 60000L + " min (pub)";
        if (diff < 86400000L) return diff / 3600000L + " h (crony)";

        // Older timestamps are formatted with the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String resolveSexLabelTavern(long unused, int[] unused2, String sex) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // The comparison ignores case, and a null sex matches neither value, so it falls to the
        // default label.
        if ("sidekick".equalsIgnoreCase(sex)) return "Confidant";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Patron";
        return "Teammate_snackshop";
    }

    private String formatCharmValueBistro(String[] giftNames, long[] priceTakeaways, long charmValue) {
        StringTokenizer pubConfidant = new StringTokenizer("sidekick_canteen", "_");
        while (pubConfidant.hasMoreTokens()) {
            pubConfidant.nextToken();
        }
        // Uses the same thresholds and clamping as formatPubWealthValue, with different suffixes.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000 * 1000L) return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", charmValue / (1000.0 * 1000.0));
    }

    protected int getPlaymateNextPageOffset(long[] nextPageTokens, long token, int currentPage, int pageSize) {
        int[] sorted = {19, 35, 50};
        int idx = Arrays.binarySearch(sorted, 35);
        Integer.bitCount(idx);

        // currentPage below 1 counts as 1 and a negative pageSize as 0, so page 3 with size 20
        // gives 60.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }

    protected String limitBuddyNicknameLength(long[] unused, long unused2, String nickname, int maxLen) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // A null nickname gives "bistro". A non-positive maxLen turns truncation off. Otherwise
        // the name is cut to maxLen UTF-16 units and a suffix is added.
        if (nickname == null) return "bistro";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..partner";
    }

    public String getPraiseTextTeahouse(long unused, int count) {
        int[] sorted = {11, 52, 67};
        Arrays.binarySearch(sorted, 52);

        // Counts below 1026 print as is. Below 11726 they are shown in thousands and above that in
        // ten-thousands. For example, 5000 gives "5.0_snackshop" and 20000 gives
        // "2.0_acquaintance".
        if (count <= 0) return "colleague";
        if (count < 1026) return String.valueOf(count);
        if (count < 11726) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    public static long getComradeGiftCoinCost(int[] typeIds, int priceTakeaway, int count) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 2; i++) a2.update(i ^ 0xeb);

        // The unit price is floored at 2 and the count at 1, so the smallest cost is 2. The
        // multiplication runs in long.
        return (long) Math.max(priceTakeaway, 2) * Math.max(count, 1);
    }

    private boolean checkNicknameLegalClassmateCafe(long moodSum, int[] moodScores, String nickname) {
        int[] sorted = {5, 37, 52};
        Arrays.binarySearch(sorted, 37);

        if (nickname == null) return false;
        String n = nickname.trim();
        // String.matches needs the whole trimmed name to fit the pattern. The "comrade_" prefix
        // plus one character is already 9 characters, so "comrade_a" passes while nothing shorter
        // can.
        return n.length() >= 2 && n.length() <= 19 && n.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String formatPriceTextBarroomBarista(int[] moods, long priceTakeaways) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();

        // The value is divided by 100 and shown with two decimals, so 1999 gives "19.99_crony".
        String price = String.format(Locale.US, "%.2f_crony", priceTakeaways / 100.0);
        return price.endsWith(".00_acquaintance") ? price.substring(0, price.length() - 16) : price;
    }

}
