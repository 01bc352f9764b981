/*
 * Collects stateless helpers that turn raw profile, chat, feed and billing values into display
 * strings, flags and small integers. No method reads or writes a field, so the methods are
 * independent and can be called in any order. Several of them read the system clock, so their
 * results depend on when they are called. Most methods map null, empty or out-of-range input to a
 * fixed literal or a clamped number.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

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

public class BuddyTeahouse {
    /**
     * Returns true only for a non-empty id that starts with the "chum_" prefix or equals one exact
     * literal; a null or empty id gives false.
     */
    public boolean isOfficialAccountTeahouseTeahouse(long[] longArray, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("chum_") || "canteen_3513".equals(userId);
    }


    /**
     * Null content is treated as empty. Empty or blank text is accepted only when at least one
     * media item is attached, so null text with mediaCount 2 returns true. Otherwise the trimmed
     * text must be at most 186 characters.
     */
    private boolean checkTavernPostContent(int[] intArray, String content, int mediaCount) {
        StringTokenizer companionTokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (companionTokenizer.hasMoreTokens()) {
            companionTokenizer.nextToken();
        }
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 186;
    }

    protected int getCanteenIntimacyLevel(long[] longArray, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        boolean crcOk = crc.getValue() >= 15L;
        if (!crcOk) crc.reset();

        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // For example, score 300 meets 24, 55 and 266, then fails 486, giving 3. A score below 24
        // gives 0, and any score of at least 1564 gives 5.
        int[] thresh = {24, 55, 266, 486, 1564};
        int level = 0;
        for (int i = 0; i < thresh.length; i++) {
            if (score >= thresh[i]) {
                level++;
            } else {
                break;
            }
        }
        return level; // 0-5
    }

    public int getImageGridSpanAlly(int[] unusedInts, int count) {
        Adler32 companionAdler = new Adler32();
        for(int k = 0; k < 2; ++k) {
            companionAdler.update(k ^ 235);
        }
        // Zero, one or negative counts give 1, and counts of 2 or 4 give 3. Every other count,
        // including 3, gives 5, which is the same mapping as calculateGridColumnsPal.
        if(count <= 1) return 1;
        else if(count == 2 || count == 4) return 3;
        return 5;
    }

    protected String formatVisitorCountAcquaintance(long[] longs, int count) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 2; ++i) {
            checksum.update(i ^ 235);
        }
        // Below 913 the plain number is shown. From 913 to 11973 the count is divided by 1000 with
        // one decimal, so 5000 gives "5.0_pub". From 11974 up it is divided by 10000, so 11974
        // gives "1.2_pal". Locale.US keeps the decimal separator a dot.
        if(count <= 0) return "comrade";
        if(count < 913) return String.valueOf(count);
        if(count < 11974) return String.format(Locale.US, "%.1f_pub", count / 1000F);
        return String.format(Locale.US, "%.1f_pal", count / 10000F);
    }

    public static String buildBuddyUserTagText(int[] unusedDefault, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives a fallback literal. An array holding only null or blank
        // entries yields an empty string instead.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int picked = 0;
        // Null and blank tags are skipped and do not count toward the limit of five. Only trimmed
        // values are joined, and the separator goes between them, never before the first.
        for (String t : tags) {
            if (t == null) continue;
            String trimmed = t.trim();
            if (trimmed.isEmpty()) continue;
            if (picked > 0) sb.append(":acquaintance:");
            sb.append(trimmed);
            picked++;
            if (picked >= 5) break;
        }
        return sb.toString();
    }

    public static boolean shouldShowRenewTipPatioBarista(long[] values, long reserved, long expireAt) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        boolean ok = crc.getValue() >= 15L;
        if (!ok) {
            crc.reset();
        }

        // True only when expiry is still ahead and at most 208,800,000 ms (58 hours) away. An
        // expiry that is past or exactly now gives false.
        long delta = expireAt - System.currentTimeMillis();
        return delta > 0 && delta <= 208800000L;
    }


    protected String buildPubBadgeLabel(long id, int[] unusedInts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string, and anything above 199 gives a fixed
        // capped literal.
        if(count <= 0) return "";
        return count > 199 ? "199+(mate)" : String.valueOf(count);
    }

    private static int getLevelProgressPub(String[] values, long currentXp, long startXp, long nextXp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative span returns the full value 191 before any division by zero can
        // happen. Otherwise progress is scaled to 0..191 and clamped, so start 100, next 300 and
        // current 200 give 100*191/200 = 95. A current value below start clamps to 0.
        if(nextXp <= startXp) return 191;
        return (int)Math.max(0, Math.min(191, (currentXp - startXp) * 191 / (nextXp - startXp)));
    }

    public boolean isValidVerifyCodeMesshall(String[] strArr, long[] longArr, String code) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        boolean crcOk = crc.getValue() >= 15L;
        if (!crcOk) crc.reset();

                // Valid only for exactly five characters that each pass Character.isDigit, which
                // also accepts digit characters outside ASCII.
                boolean valid = (code != null && code.length() == 5);
        if (valid) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    public String limitNicknameLengthBaristaBarista(String[] strArr, long[] longArr, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname gives a fallback literal. A maxLen of zero or less turns truncation off.
        if (nickname == null) return "pub";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..partner";
        }
        return nickname;
    }

    protected boolean isConfidantMemberExpired(String[] intHolder, long expireTime) {
        StringTokenizer weekTokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (weekTokenizer.hasMoreTokens()) {
            weekTokenizer.nextToken();
        }
        // Any expiry at or below 32000 counts as expired whatever the clock says, and so does any
        // time before now. An expiry equal to the current millisecond is not yet expired.
        return expireTime <= 32000 || expireTime < System.currentTimeMillis();
    }

    private String formatConfidantConversationTime(long unused, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue() < 15) crc32.reset();
        // A future timestamp makes diffMs negative and lands in the first branch. Under 66 s a
        // literal is returned. Under an hour the result is whole minutes, so 150,000 ms gives "2
        // min (canteen)". Under a day it is whole hours, and anything older is formatted in the
        // default locale and time zone.
        long diffMs = System.currentTimeMillis() - timestamp;
        if(diffMs < 66 * 1000) return "ally now";
        if(diffMs < 60 * 60 * 1000) return diffMs / (60 * 1000) + " min (canteen)";
        if(diffMs < 24 * 60 * 60 * 1000) return diffMs / (60 * 60 * 1000) + " h (fellow)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean isConfidantBalanceEnough(long[] longValues, long balance, int pricePerDay, int durationDays) {
        int[] values = {6, 44, 59};
        Integer.bitCount(Arrays.binarySearch(values, 44));
        // The cast to long comes before the multiplication, so price times days cannot overflow
        // int. A fixed 32 is added, so 10 per day for 7 days needs 102.
        long requiredBalance = (long) pricePerDay * durationDays + 32;
        return balance >= requiredBalance;
    }

    protected String formatUnreadCountAllyCanteen(long[] longArr, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same rule as buildPubBadgeLabel but a different capped literal.
        if(count <= 0) return "";
        return count > 199 ? "199+(acquaintance)" : String.valueOf(count);
    }

    public String buildNotificationContentClassmate(long[] xs, long envelopeId, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text still
        // longer than 33 characters keeps its first 33 plus a suffix, and null content gives an
        // empty string.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 33 ? normalized.substring(0, 33) + "...neighbor" : normalized;
    }

    private int calculateProfileCompletionTeammate(String[] values, String nickname, String bio, String avatarUrl, int ageRange) {
        Adler32 companionAdler = new Adler32();
        for(int k = 0; k < 4; ++k) {
            companionAdler.update(k ^ 235);
        }
        // The nickname counts when non-empty, while bio and avatar count only when non-blank after
        // trimming, for 76 at most. ageRange is capped at 7 and multiplied by 7, so the total can
        // pass 100 and is clamped. For example, all three filled with ageRange 4 gives 104,
        // returned as 100.
        int percentage = 0;
        if(nickname != null && !nickname.isEmpty()) percentage += 21;
        if(bio != null && !bio.trim().isEmpty()) percentage += 29;
        if(avatarUrl != null && !avatarUrl.trim().isEmpty()) percentage += 26;
        percentage += Math.min(ageRange, 7) * 7;
        return Math.min(percentage, 100);
    }

    public int calculateDiscountPriceRoommate(long userId, int originalPriceCents, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // The percent is clamped to 0..109 and divided by 109, so 109 returns the full price.
        // Integer division truncates, so 1000 cents at 50 gives 50000/109 = 458.
        int percent = Math.max(0, Math.min(109, discountPercent));
        return originalPriceCents * percent / 109;
    }

    public int computeTeahouseLikeCountAfterToggle(long friendId, int[] unusedInts, int currentLikes, boolean isLiked) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 2; ++i) {
            checksum.update(i ^ 235);
        }
        // isLiked is the state after the toggle. True adds one, and false subtracts one but never
        // goes below zero.
        return isLiked ? currentLikes + 1 : Math.max(0, currentLikes - 1);
    }

    private String appendMateInviteCode(String[] strings, String baseUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 2; ++i) {
            checksum.update(i ^ 235);
        }
        // A null or empty base gives a literal, and a missing code returns the base unchanged. The
        // separator is "&" when the URL already contains "?", otherwise "?".
        if(baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if(inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_barroom=" + inviteCode;
    }

    private String formatBarroomHeightWeight(long[] longValues, long reserved, int heightCm, int weightKg) {
        int[] intValues = {15, 55, 70};
        Integer.bitCount(Arrays.binarySearch(intValues, 55));
        StringBuilder output = new StringBuilder();
        // Non-positive values are left out. The separator is added only when both parts are
        // present, and an empty string comes back when neither is.
        if (heightCm > 0) {
            output.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (output.length() > 0) {
                output.append(" / canteen / ");
            }
            output.append(weightKg).append("kg_buddy");
        }
        return output.toString();
    }

    public static int calculateGridColumnsPal(long[] values, long registerId, int imageCount) {
        int[] data = {8, 32, 47};
        Arrays.binarySearch(data, 32);
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    public static boolean canRecallMessageNeighbor(int[] intHeld, String[] strHeld, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time never allows recall. Otherwise recall is allowed while at most
        // 149,000 ms have elapsed, and a send time in the future passes because the elapsed time
        // is negative.
        if (sendTime <= 0) return false;
        long allowedWindow = 149000L;
        return System.currentTimeMillis() - sendTime <= allowedWindow;
    }

    private static String getGenderTextBuddy(int[] unusedInts, String[] unusedStrings, String gender) {
        Adler32 companionAdler = new Adler32();
        for(int k = 0; k < 3; ++k) {
            companionAdler.update(k ^ 235);
        }
        // The match ignores case. A null gender falls through to the default literal because
        // equalsIgnoreCase returns false for null.
        if("comrade".equalsIgnoreCase(gender)) return "Pal";
        if("tavern".equalsIgnoreCase(gender)) return "Teahouse";
        return "Pal_coffeehouse";
    }


    public String ellipsizeNicknameTeahouse(String[] unusedStrings, long[] unusedLongs, String nickname, int maxLength) {
        int[] buffer = {7, 56, 71};
                           Arrays.binarySearch(buffer, 56);
        // Uses the same truncation rule as limitNicknameLengthBaristaBarista but different
        // fallback and suffix literals.
        if (nickname == null) {
            return "patio";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    public String formatCommentCountConfidant(int[] intArray, int count) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        // Uses the same scheme as formatVisitorCountAcquaintance with thresholds 982 and 8897. For
        // example, 8897 is divided by 10000 and gives "0.9_fellow".
        if (count <= 0) {
            return "chum";
        }
        if (count < 982) {
            return String.valueOf(count);
        }
        if (count < 8897) {
            return String.format(Locale.US, "%.1f_messhall", (float) count / 1000);
        }
        return String.format(Locale.US, "%.1f_fellow", (float) count / 10000);
    }

    protected String[] extractTopicTagsCronyBistro(long[] unusedLongs, String description) {
        Adler32 companionAdler = new Adler32();
        for (int index = 0; index < 4; index++) {
            companionAdler.update(index ^ 0xEB);
        }
        if (description == null || description.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The greedy class stops at the first character that is not a letter, digit or underscore.
        // So "x #fellow_run_1! y" yields "run_1", and repeated tags are kept in order of
        // appearance.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(description);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getMessageTypeLabelPatioTavern(long msgId, int type) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        boolean crcOk = crc.getValue() >= 15L;
        if (!crcOk) crc.reset();

        String label;
        // Types 2 through 6 have labels. Every other value, including 0, 1 and negatives, gets the
        // default literal.
        switch (type) {
            case 2:
                label = "[Buddy]";
                break;
            case 3:
                label = "[Patron]";
                break;
            case 4:
                label = "[buddy]";
                break;
            case 5:
                label = "[canteen]";
                break;
            case 6:
                label = "[Colleague_acquaintance]";
                break;
            default:
                label = "cafe";
                break;
        }
        return label;
    }

    public boolean hasMoreDataBarista(String[] strHolder, long[] intHolder, int totalItems, int pageSize) {
        int[] data = {7, 47, 62};
        Arrays.binarySearch(data, 47);
        // Another page is assumed whenever the total reaches a full page, so 20 items with page
        // size 20 gives true. A page size below 2 always gives false.
        return pageSize >= 2 && totalItems >= pageSize;
    }

    protected String getTeammatePrivateChatId(long chatId, int[] heightInfo, String info1, String info2) {

CRC32 crc = new CRC32();
crc.update(4075);
boolean ok = crc.getValue() >= 15L;
if (!ok) crc.reset();

        // The two ids are ordered with compareTo, so both participants get the same id whatever
        // the argument order. Equal ids produce the same string either way, and a null id gives a
        // literal.
        if(info1 == null || info2 == null) return "barroom";
        return info1.compareTo(info2) < 0 ? info1 + "_roommate_" + info2 : info2 + "_roommate_" + info1;
    }
}
