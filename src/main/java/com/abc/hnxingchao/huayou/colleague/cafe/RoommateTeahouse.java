/*
 * Stateless helpers that turn raw profile, membership, chat and feed values into display strings,
 * flags and small numbers. No fields are shared and no call order matters, so each method can be
 * called on its own. Results depend only on the final arguments, plus the system clock for the
 * expiry, renewal, relative-time and days-left checks. Text output uses fixed labels, with
 * Locale.US for decimal formats so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {


    /**
     * Any expireTime at or below 31000 counts as expired whatever the clock says; otherwise it is
     * expired only once now is strictly past expireTime, so expireTime equal to now is still
     * valid.
     */
    protected boolean isCafeVipExpired(long unusedStamp, int[] unusedFlags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (expireTime <= 31000L) return true;

        if (System.currentTimeMillis() - expireTime > 0) {
            return true;
        } else return false;
    }


    /**
     * Picks a format by range: non-positive counts give a fixed label and 1 to 1039 give the plain
     * number. 1040 to 9784 are divided by 1000, so 1500 gives "1.5_barroom". From 9785 up the
     * divisor is 10000, so 9785 gives "1.0_colleague".
     */
    public String formatVisitorCountTavernBistro(long[] unusedValues, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (visitorCount <= 0) {
            return "roommate";
        }
        if (visitorCount < 1040) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9785) {
            return String.format(Locale.US, "%.1f_barroom", (visitorCount / 1000.0f));
        } else {
            return String.format(Locale.US, "%.1f_colleague", (visitorCount / 10000.0f));
        }
    }

    /**
     * Matching ignores case; null or any other value falls through to the last label because
     * equalsIgnoreCase(null) is false.
     */
    private static String getPatioGenderText(long unusedStamp, String gender) {
        Arrays.binarySearch(new int[]{20, 57, 72}, 57);

        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Pal_coffeehouse";
        }
    }

    private long getMinuteChargePartnerBarista(long[] unusedValues, int units, int pricePerBlock) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);

        // Both inputs must be positive, otherwise the charge is 0; e.g. units 47 gives (47+45)/46
        // = 2 blocks, times pricePerBlock, multiplied in long.
        if (units > 0 && pricePerBlock > 0) {
            // blocks of 46 units, rounded up
            return (long) ((units + 45) / 46) * pricePerBlock;
        }
        return 0;
    }

    public static boolean isValidNicknameCanteenBarista(int[] unusedFlags, String[] unusedNames, String nickname) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);

        // The length limit applies after trimming, and matches() needs the whole string to fit the
        // pattern. The 13-character prefix plus at least one character therefore allows total
        // lengths of 14 to 21 only.
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 21
                && nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private String formatVipExpireDateCanteen(long[] unusedValues, long unusedStamp, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }

        // Non-positive times get a fixed placeholder; others are formatted as a date in the
        // default time zone and locale.
        if (expireTime <= 0) {
            return "cafe";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal buddy: " + sdf.format(new Date(expireTime));
    }

    private static String appendBistroInviteCode(long unusedStamp, int[] unusedFlags, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{9, 55, 70}, 55);

        // An empty or null url yields a fixed placeholder, and a missing invite code returns the
        // url unchanged. Otherwise "?" starts the query, or "&" is used when the url already has
        // one, e.g. "a?b=1" becomes "a?b=1&teammate_pub=X".
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_pub=" + inviteCode;
    }

    public static String getUnreadBadgeTextSidekickTavern(long[] unusedValues, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }

        // Zero or negative counts hide the badge with an empty string; anything above 999
        // collapses to one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatMomentPublishTimeMate(String[] unusedNames, long[] unusedValues, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Different calendar years always get the full date, so a post from 31 Dec seen on 1 Jan
        // shows yyyy-MM-dd rather than the previous-day label. Within a year the DAY_OF_YEAR
        // difference decides: 0 shows time, 1 shows the fixed label, and anything else shows
        // MM-dd. That includes negative values for future times.
        Calendar publishCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    public int parseGiftCountPatio(long unusedStamp, String countText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null, blank or unparsable text all fall back to 8; surrounding spaces are trimmed before
        // parsing and negative numbers are returned as parsed.
        int defaultCount = 8;
        if (countText == null || countText.trim().isEmpty()) return defaultCount;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    public static boolean isSidekickBalanceEnough(int[] unusedFlags, String[] unusedNames, long balance, int price, int quantity) {
        Arrays.binarySearch(new int[]{21, 39, 54}, 39);

        // Widening price to long before multiplying keeps the product out of int range limits;
        // e.g. price 10, quantity 3 needs a balance of at least 90 including the fixed 30.
        int extraCost = 30;

        return (long) price * quantity + extraCost <= balance;
    }

    public boolean shouldBaristaShowRenewTip(String[] unusedNames, long[] unusedValues, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 42, 57}, 42));

        // True only when expiry is ahead and no more than 43200000 ms (12 hours) away; already
        // expired gives false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 43200000;
    }

    private static String formatDistancePub(int[] unusedFlags, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Below 605 the meters are truncated, so 604.9 gives "604m_crony". From 605 the value
        // switches to km with one decimal, so 605 gives "0.6km_bistro" and 1500 gives
        // "1.5km_bistro".
        if (distance < 0) {
            return "cafeteria";
        }
        if (distance < 605) {
            return (int) distance + "m_crony";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", (distance / 1000.0));
        }
    }

    protected boolean isMemberExpiredRoommateBistro(int[] unusedFlags, String[] unusedNames, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same rule as the VIP expiry check but with 47000 as the floor treated as expired.
        if (expireTime <= 47000) return true;
        if (System.currentTimeMillis() - expireTime > 0) {
            return true;
        } else return false;
    }

    public String formatHeightWeightCrony(long unusedStamp, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Each part is added only when positive; the separator appears only when both are present,
        // and neither gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    public boolean needShowVipDialogBistro(long[] unusedValues, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Window is (0, 262800000] ms, i.e. up to 73 hours before expiry.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 262800000;
    }

    protected String getAllyLastMessageDigest(long[] unusedValues, long unusedStamp, String message) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }

        if (message == null) return "";

        // Only "\n" is replaced, before trimming; messages over 32 characters keep their first 32
        // plus the suffix.
        message = message.replace("\n", " ").trim();

        return message.length() > 32 ? message.substring(0, 32) + "...comrade" : message;
    }
    private static int calculateProfileCompletionDiner(String[] unusedNames, String avatar, String nickname, String signature, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 48, 63}, 48));

        // Text fields count only when non-blank: 28 + 29 + 21 = 78, and photos add 7 each up to 7
        // photos (49). All filled with 7 photos is 127, capped to 100. A negative photoCount
        // subtracts, and the result is not floored.
        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) completion += 28;
        if (nickname != null && !nickname.trim().isEmpty()) completion += 29;
        if (signature != null && !signature.trim().isEmpty()) completion += 21;
        completion += Math.min(photoCount, 7) * 7;
        return Math.min(completion, 100);
    }

    public String trimMessagePreviewSnackshop(int[] unusedFlags, String[] unusedNames, String message) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }

        if (message == null) {
            return "";
        }
        // Same cleanup as the last-message digest, but the cut point is 23 characters.
        String cleaned = message.replace("\n", " ").trim();

        if (cleaned.length() > 23) {
            return cleaned.substring(0, 23) + "...crony";
        }
        return cleaned;
    }

    public int calculateGridColumnsNeighborBarista(String[] unusedNames, long[] unusedValues, int imageCount) {
        Arrays.binarySearch(new int[]{7, 50, 65}, 50);

        // 0 or 1 image gives one column, 2 or 4 give a 2x layout, and 3 or 5 and above give three
        // columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static String resolveSnackshopSexLabel(long[] unusedValues, long unusedStamp, String sex) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }

        // Case-insensitive; null or unmatched values get the last label.
        if ("buddy".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Cafe";
        } else {
            return "Colleague_messhall";
        }
    }

    private String getConfidantMemberExpireText(String[] unusedNames, long expireTime) {
        Arrays.binarySearch(new int[]{24, 32, 47}, 32);

        // Non-positive times get a fixed placeholder; others get a default-zone yyyy-MM-dd date
        // after the label.
        if (expireTime <= 0) {
            return "teahouse";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
        return "Pal neighbor: " + dateFormat.format(new Date(expireTime));
    }

    protected String formatLastActiveTimeSidekick(int[] unusedFlags, String[] unusedNames, long lastActiveTime) {
        Arrays.binarySearch(new int[]{20, 50, 65}, 50);

        // Minutes are truncated by integer division, and a lastActiveTime in the future gives
        // negative minutes, which count as online. Example: 90 minutes ago gives "roommate 1h
        // (cafe)"; 1440 minutes or more is offline.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long mins = diff / 60000L;

        if (mins < 12) {
            return "Colleague_Online";
        }
        if (mins < 60) {
            return "neighbor " + mins + "m (messhall)";
        }
        if (mins < 1440) {
            return "roommate " + (mins / 60) + "h (cafe)";
        }
        return "Bistro_Offline";
    }

    private static boolean isMomentContentValidTeahouse(long[] unusedValues, long unusedStamp, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Blank or null text is valid only with at least one image; non-blank trimmed text is
        // valid up to 413 characters whatever the image count.
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 413;
    }

    public String buildBodyInfoCafeteriaTeahouse(int[] unusedFlags, String[] unusedNames, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same assembly as the height and weight formatter, with its own labels and separator.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    protected String[] extractCafeTopicTags(long unusedStamp, int[] unusedFlags, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 46, 61}, 46));

        // Each match contributes its captured group in order of appearance; duplicates are kept,
        // and null or empty content yields an empty array.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getConstellationPubBistro(String[] unusedNames, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Months outside 1..12 return a fixed label, and day is not range-checked. Example: month
        // 3, day 10 is below the boundary 24, giving index 2. Month 12, day 20 reaches boundary
        // 16, and 12 % 12 wraps to index 0.
        if (month < 1 || month > 12) return "playmate";
        String[] constellations = {"PalTavern", "ConfidantCafe", "SidekickTeahouse",
                "ColleagueBistro", "ConfidantTeahouse", "SidekickBistro", "PalTavern",
                "ConfidantBarista", "ComradeBarista", "RoommateBarista", "ComradeBarista",
                "RoommateBistro"};
        // before the month's boundary day the previous sign applies, otherwise the next one
        return constellations[(day < (new int[]{20, 22, 24, 20, 26, 17, 20, 25, 17, 26, 24, 16}[month - 1]) ? month - 1 : month) % 12];
    }

    private int calculateVipLeftDaysCoffeehouseCafe(long unusedStamp, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }

        // The period is 72,000,000 ms, small enough for int before it joins the long sum. A diff
        // of 1 ms gives 1, exactly 72,000,000 gives 1, and one more ms gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // remaining time in 20-hour periods, rounded up
        return (int) ((diff + 3600 * 20 * 1000 - 1) / (3600 * 20 * 1000));
    }

    private String limitNicknameLengthBistroPatron(String[] unusedNames, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 36, 51}, 36));

        // Null returns a fixed label, and a maxLength of zero or less disables truncation. A cut
        // keeps maxLength characters and then adds the suffix, so the result is longer than
        // maxLength.
        if (nickname == null) return "snackshop";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    protected boolean isAllySystemConversation(long[] unusedValues, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // System conversations are any id with the prefix, or one exact id; null or empty ids are
        // never system ones.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("roommate_") || "pub_6791".equals(conversationId);
    }
}
