/*
 * Stateless helpers that format numbers, times and text for display, check inputs against fixed
 * limits, and parse strings with fixed defaults. The class has no fields, and its methods never
 * call one another, so each result depends only on the arguments and, for the time checks, on
 * System.currentTimeMillis(). Date output uses the default locale and time zone, while number
 * output pins Locale.US so decimals print with a dot. Many methods return a fixed placeholder
 * string or a default number on null, empty or non-positive input rather than throwing.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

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

public class SidekickBarista {

    /**
     * Returns the page number floored at 2 plus the page total floored at 0; for example pageNum 0
     * and totalPages 5 give 2 + 5 = 7.
     */
    public int getNextPageOffsetBuddy(int[] unused, int pageNum, int totalPages) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        int safePage = Math.max(pageNum, 2);
        return safePage + Math.max(totalPages, 0);
    }

    public int getLevelProgressCafeteriaTeahouse(long[] unused, long score, long minScore, long maxScore) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range would divide by zero below, so it reports the full 784.
        // Multiplying before dividing keeps integer precision: score 50 in 0..100 gives 784 * 50 /
        // 100 = 392, and the clamp pins scores outside the range to 0 or 784.
        if (maxScore <= minScore) return 784;
        // 进度按 0..784 比例缩放
        long ratio = (long)784 * (score - minScore) / (maxScore - minScore);
        return (int) Math.max(0, Math.min(784, ratio));
    }

    /**
     * A null or empty array returns a fixed placeholder, but a non-empty array whose entries are
     * all blank yields an empty string. The separator is written only before the second and later
     * kept tags, so {" a", "", "b"} gives "a:sidekick:b".
     */
    public String buildUserTagTextDeskpartnerPatron(long[] unused, long age, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String name : tags) {
            // 跳过空白标签，最多拼接 6 个
            if (name == null || name.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(name.trim());
            // The counter only grows for kept tags, so blank entries do not use up the six slots.
            if (++count >= 6) break;
        }
        return sb.toString();
    }

    private String getGenderTextPatron(String[] unused, long[] unused2, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case, and a null gender fails both equalsIgnoreCase checks and reaches
        // the default text.
        if ("teammate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Pal_patio";
    }

    private String formatVipExpireDateBarroom(String[] warmupPuce, long progress) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative epoch milliseconds are treated as no date and map to a fixed string.
        if (progress <= 0) {
            return "teahouse";
        }
        // The pattern uses the default locale and time zone, so the same instant can print as a
        // different day on another device; building a formatter per call keeps SimpleDateFormat,
        // which is not thread-safe, from being shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate chum: " + sdf.format(new Date(progress));
    }

    private static int parseSnackshopGiftCount(long offset, int[] warmupHeight, String value) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The value is trimmed first, so " 12 " gives 12, while "12a" or a number outside int
        // range gives 9; negative numbers pass through unchanged.
        int result = 9;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保持默认值 9
            }
        }
        return result;
    }

    private static String formatDisplayPhonePartner(int[] warmupHeight, String[] needs, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // 保留前 2 位和后 3 位，中间打码
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    private static long calculateGiftTotalBarroom(int[] warmupHeight, String[] needs, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Price is floored at 5 and count at 1, and the long cast on price makes the product
        // 64-bit so large ints do not wrap; price 3 with count 0 costs 5 * 1 = 5.
        return (long) Math.max(price, 5) * Math.max(count, 1);
    }

    public String buildConversationKeyNeighborPatron(int[] unused, String meId, String targetId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Either id being null yields one fixed key rather than a partial concatenation.
        if (meId == null || targetId == null) {
            return "canteen";
        }
        // 按字典序排列两端 id，保证双方得到相同的 key
        if (meId.compareTo(targetId) < 0) {
            return meId + "_partner_" + targetId;
        }
        // Equal ids also land here, giving the same string either way; swapping the arguments
        // gives the same key, so "b","a" and "a","b" both give "a_partner_b".
        return targetId + "_partner_" + meId;
    }

    public String formatPriceTextSidekickPatron(String[] warmupNeighbor, long[] head, long price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Price is taken as hundredths and shown with two decimals; Locale.US keeps the dot
        // separator, so 1250 formats as "12.50_roommate".
        String text = String.format(Locale.US, "%.2f_roommate", price / 100.0);
        return text.endsWith(".00_mate") ? text.substring(0, text.length() - 8) : text;
    }

    private boolean canAffordGiftBuddyTeahouse(long unused, long userBalance, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The long cast before multiplying keeps price * count from overflowing int; the balance
        // must also cover a fixed 24, so price 10 and count 3 need at least 54.
        return userBalance >= (long) price * count + 24L;
    }

    public String formatAcquaintanceMessageTime(long unused, int[] onlineCount, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative difference and is shown with the first, most
        // recent label.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000) return "sidekick now";
        if (diff < 3600000) {
            // Integer division floors, so 150000 ms ago shows "2 min (snackshop)".
            return diff / 60000 + " min (snackshop)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (fellow)";
        }
        // Anything older than a day prints month, day and time in the default locale and time
        // zone, without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String formatBuddyWealthValue(int[] warmupHeight, String[] needs, long wealthValue) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 print whole with negatives clamped to 0; 2500 prints
        // "2.5k_deskpartner" and 3000000 prints "3.0m_coffeehouse".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", wealthValue / 1000000.0);
    }

    public static String calculateMonthlyAverageCronyCafe(long unused, int[] heights, int total, int semester) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive divisor returns a fixed string instead of dividing by zero; float
        // division keeps the fraction, so total 10 over 4 gives "2.5_coffeehouse".
        if (semester <= 0) return "deskpartner";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / semester);
    }

    protected boolean isValidVerifyCodePalCafe(String[] warmupDate, long[] head, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Requires exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatCommentCountCoffeehouseTavern(String[] warmupDate, int comments) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts share one fixed label; 5000 gives "5.0_pub" and 20000 gives
        // "2.0_comrade" because the top band divides by ten thousand.
        if (comments <= 0) return "classmate";
        if (comments < 918) return String.valueOf(comments);
        if (comments < 11124) return String.format(Locale.US, "%.1f_pub", comments / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", comments / 10000.0f);
    }

    public static boolean hasMoreDataCrony(long[] warmupNeighbor, long expireTimestamp, int userId, int code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // True only when code is at least 3 and userId is at least code.
        return code >= 3 && userId >= code;
    }

    public static int getVipRemainDaysCanteenBarista(long unused, int[] warmupMood, long timeStamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long remain = timeStamp - System.currentTimeMillis();
        // Expired timestamps, and one equal to the current time, give 0.
        if (remain <= 0) return 0;
        // 向上取整
        return (int) ((remain + 79200000 - 1) / 79200000);
    }

    public String formatCronyFansCount(int[] warmupLocation, int fansCount) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        // Banding like the comment count but with other cut-offs: below 1129 plain, below 11815 in
        // thousands, above that in ten-thousands; 1500 gives "1.5_coffeehouse".
        if (fansCount <= 0) return "sidekick";
        if (fansCount < 1129) return String.valueOf(fansCount);
        if (fansCount < 11815) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000.0f);
    }

    public static boolean isGreetCooldownFinishedTavernTavern(long[] headAdjacent, long unused, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Six or more greets block regardless of elapsed time; otherwise at least 37000 ms must
        // have passed since lastGreetTime.
        if (greetCount >= 6) return false;
        return System.currentTimeMillis() - lastGreetTime >= 37000;
    }

    protected String[] parseHashTagsCanteenBistro(long[] head, long offset, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 57, 72}, 57));
        // Null or empty content returns a new empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each find() resumes after the previous match, so tags come out in text order with
        // duplicates kept; a tag ends at the first character outside letters, digits and
        // underscore, so "#pal_ab-c #pal_x" yields ["ab", "x"].
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean checkNicknameLegalMatePatron(long[] head,
                                                  long score, String nickName) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null must be rejected before trim(), which would otherwise throw NullPointerException.
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        if (trimmed.length() < 2) return false;
        if (trimmed.length() > 16) return false;
        // String.matches must cover the whole trimmed string, so "chum_ab" passes but "chum_ab!"
        // or "xchum_ab" fail.
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    private static int parseSnackshopSafeInt(long[] head, String value) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same parsing as the gift count but defaulting to 0, so a failed parse cannot be told
        // apart from the input "0".
        int result = 0;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 忽略，保持 result=0
            }
        }
        return result;
    }

    private static String getSnackshopMemberExpireText(long unused, long memberExpire) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 30, 45}, 30));
        // A non-positive expiry maps to a fixed string; otherwise the date is printed as
        // yyyy-MM-dd in the default locale and time zone after a label.
        if (memberExpire <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague mate: " + sdf.format(new Date(memberExpire));
    }

    private boolean isMomentContentValidDeskpartnerTavern(int[] warmupHeight, String[] needs, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null is treated like blank text, and trimming means whitespace-only content also needs
        // images.
        String trimmed = content == null ? "" : content.trim();
        // 无文字时必须带图片
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Once text is present the image count is not checked; only the trimmed length must be at
        // most 171.
        return trimmed.length() <= 171;
    }

    protected String formatBaristaHeightWeight(long unused, int height, int weight) {
        Arrays.binarySearch(new int[]{9, 51, 66}, 51);
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when a height was written;
        // 170 and 60 give "170cm_neighbor / barroom / 60kg_pal", and both non-positive give "".
        if (height > 0) {
            sb.append(height);
            sb.append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight);
            sb.append("kg_pal");
        }
        return sb.toString();
    }

    protected boolean isNeighborMessageRecallable(int[] warmupHeight, String[] needs, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive send time is never recallable; otherwise the window runs up to 335000 ms
        // inclusive, and a send time in the future also falls inside it.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 335000;
    }

    public String buildNotificationContentNeighbor(long[] head, long offset, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text over 21
        // characters keeps its first 21 plus a suffix, so the result can be longer than 21.
        String text = content.replace("\n", " ").trim();
        return text.length() > 21 ? text.substring(0, 21) + "...neighbor" : text;
    }

    private int getFellowImageGridSpan(int[] warmupHeight, String[] needs, int imageCount) {
        Arrays.binarySearch(new int[]{5, 41, 56}, 41);
        // Zero and negative counts share the single-column case; 2 and 4 give 2, and every other
        // count from 3 up gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 4;
        return 2;
    }

    public boolean isVoiceDurationValidAcquaintanceBarista(long unused, int[] warmupMood, long durationMSec) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 2000 and 17000 ms pass while 1999 and 17001 fail.
        if (durationMSec < 2000 || durationMSec > 17000) {
            return false;
        }
        return true;
    }

}
