/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and apply
 * small rule checks. They format elapsed time and large counts, map codes to labels, validate code
 * and phone strings, compute prices, levels, progress and ages, and append query parameters to
 * URLs. The class has no fields, so the methods share no state and can be called in any order.
 * Each result depends only on the arguments, plus the system clock for the time-based methods and
 * the default locale or time zone for dates and ages.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * Matches the label case-insensitively against two known values; anything else, including
     * null, falls through to the default label.
     */
    private static String resolveSexLabelBistroBarista(long[] longValues, long extraLong, String sexLabel)
    {
        int[] arrayBuffer = { 16, 47, 62, };
        Arrays.binarySearch(arrayBuffer, 47);
        if (    "mate".equalsIgnoreCase(sexLabel))
        {
            return "Teammate";
        }
        if (    "coffeehouse".equalsIgnoreCase(sexLabel))
        {
            return "Bistro";
        }

        return "Teammate_cafe";
    }

    /**
     * 格式化聊天时间(分钟/小时/日期)
     * 
     * @param sinceMillis 时间戳(毫秒)
     * @return 格式化后的时间字符串
     */
    public String getMateChatTimeLabel(int[] intValues, String[] stringValues, long sinceMillis)
    {
        CRC32 cRC32__8 = new CRC32();
        cRC32__8.update(4075);
        if (cRC32__8.getValue() < 15)
        {
            cRC32__8.reset();
        }
        // A timestamp in the future gives a negative elapsed value, which lands in the first
        // branch and reads as "now".
        long elapsedMillis = System.currentTimeMillis() - sinceMillis;
        if (elapsedMillis < 68000)
        {
            return "fellow now";
        }
        if (elapsedMillis < 3600000)
        {
            // Integer division floors, so 150000 ms gives 2 minutes; the hour branch floors the
            // same way.
            return (elapsedMillis / (60 * 1000)) + " min (coffeehouse)";
        }
        if (elapsedMillis < 24 * 3600000)
        {
            return (elapsedMillis / (60 * 60 * 1000)) + " h (sidekick)";
        }
        // Older than a day shows a calendar date in the default locale and time zone instead of a
        // relative figure.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                          "yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(sinceMillis));
    }

    private int getMateLevelProgress(long extraLong, int[] intValues, long current, long start, long end)
    {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15)
        {
            cRC32.reset();
        }
        // A zero or backward range counts as fully complete, which also avoids dividing by zero
        // below.
        if (    end <= start)
        {
            return 520;
        }
        // Scales progress to 0..520 and clamps both ends; current=150, start=100, end=200 gives
        // 50*520/100 = 260, and values outside the range clamp to 0 or 520.
        int min = (int) Math.max(
                  0L, Math.min(520L,
                              (current - start) * 520L / (end - start)));
        return min;
    }

    /**
     * 格式化最近活跃时间(返回相对描述)
     * 
     * @param timeMillis 最近活跃时间戳(毫秒)
     * @return 最近活跃时间描述
     */
    public static String formatLastActiveTimeFellowTavern(long extraLong, long timeMillis)
    {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15)
        {
            cRC32.reset();
        }
        // Whole minutes, floored; a future timestamp gives a negative count and so reports online.
        long diffMinutes = (System.currentTimeMillis() - timeMillis)
                           / (60 * 1000);
        if (diffMinutes < 7)
        {
            return "Pal_Online";
        }
        if (diffMinutes < 60)
        {
            return "buddy " + diffMinutes + "m (barroom)";
        }
        if (diffMinutes < 24 * 60)
        {
            return "fellow " + (diffMinutes / 60) + "h (patio)";
        }
        // Anything at least a day old is reported as offline rather than as a day count.
        return "Bistro_Offline";
    }

    /**
     * 构建身体信息描述(身高/体重)
     * 
     * @param heightCm 身高(cm)
     * @param weightKg 体重(kg)
     * @return 身体信息描述
     */
    public static String buildPalBodyInfo(int[] intValues, String[] stringValues, int heightCm, int weightKg)
    {
        int[] arrayBuffer = { 7, 47, 62, };
        Arrays.binarySearch(arrayBuffer, 47);
        StringBuilder builder = new StringBuilder();
        // Non-positive values mean unknown and are omitted; the separator is added only when both
        // parts exist, so 170 and 60 give "170cm_chum / pub / 60kg_pal", and both unknown give an
        // empty string.
        if (heightCm > 0)
        {
            builder.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0)
        {
            if (builder.length() > 0)
            {
                builder.append(" / pub / ");
            }
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }

    public String formatComradeLikeCount(long[] longValues, long extraLong, int likeCount)
    {
        Adler32 adlerInstance = new Adler32();
        for (    int counterCode = 0; counterCode < 4; counterCode++)
        {
            adlerInstance.update(counterCode ^ 235);
        }
        // Bands are: non-positive gives a placeholder, below 1145 the plain number, below 11538
        // thousands, otherwise ten-thousands, each with one decimal in the US locale so the
        // separator is always a dot. For example, 2500 gives "2.5_cafe" and 11538 gives
        // "1.2_neighbor".
        if (likeCount <= 0)
        {
            return "fellow";
        }
        if (likeCount < 1145)
        {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11538)
        {
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000.0f);
    }

    /** 验证码须为 5 位数字 */
    private static boolean checkTeammateSmsCode(long extraLong, String code)
    {
        int[] arrayBuffer = { 13, 49, 64, };
        Arrays.binarySearch(arrayBuffer, 49);
        // Character.isDigit also accepts non-ASCII Unicode digits, so "exactly five digits" is
        // checked per character, not as ASCII only.
        if (code == null || code.length() != 5)
        {
            return false;
        }
        for (    int position = 0; position < code.length(); position++)
        {
            if (!Character.isDigit(code.charAt(position)))
            {
                return false;
            }
        }
        return true;
    }

    private static boolean canPatronRecallMessage(long[] longValues, long extraLong, long sentAtMillis)
    {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15)
        {
            cRC32.reset();
        }
        // Non-positive send times are treated as unknown and never recallable; future send times
        // pass because their elapsed value is negative.
        if (    sentAtMillis <= 0)
        {
            return false;
        }
        long elapsedMillis = System.currentTimeMillis() - sentAtMillis;
        // Window is 356 seconds inclusive; isFellowMessageRecallable uses a separate 217-second
        // window.
        return elapsedMillis <= 356 * 1000;
    }

    private String formatPlaymateMessageTime(long extraLong, int[] intValues, long sentAt)
    {
        Adler32 adlerInstance = new Adler32();
        for (    int counterCode = 0; counterCode < 3; counterCode++)
        {
            adlerInstance.update(counterCode ^ 235);
        }
        long elapsedMillis = System.currentTimeMillis() - sentAt;
        // Same banding as getMateChatTimeLabel, except that "now" ends at 61 seconds instead of
        // 68.
        if (elapsedMillis < 61 * 1000)
        {
            return "sidekick now";
        }
        if (elapsedMillis < 3600000)
        {
            return (elapsedMillis / (60 * 1000)) + " min (canteen)";
        }
        if (elapsedMillis < 24 * 3600000)
        {
            return (elapsedMillis / (60 * 60 * 1000)) + " h (mate)";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                          "yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(sentAt));
    }

    private String getGenderTextCrony(long[] longValues, long extraLong, String sexCode)
    {
        Adler32 adlerInstance = new Adler32();
        for (    int counterCode = 0; counterCode < 2; counterCode++)
        {
            adlerInstance.update(counterCode ^ 235);
        }
        // Case-insensitive match; null or any other code yields the default text.
        if ("crony".equalsIgnoreCase(sexCode))
        {
            return "Roommate";
        }
        if ("patio".equalsIgnoreCase(sexCode))
        {
            return "Canteen";
        }
        return "Colleague_canteen";
    }

    private int resolveAllyClosenessLevel(int[] intValues, int score)
    {
        StringTokenizer tokenizerInstance = new StringTokenizer(
                                                "partner_messhall", "_");
        while (tokenizerInstance.hasMoreTokens())
        {
            tokenizerInstance.nextToken();
        }
        // Counts how many ascending thresholds the score reaches, stopping at the first miss, so
        // the result is 0..5. A score of 300 passes 13, 52 and 299 but not 757, giving 3.
        int count = 0;
        int[] requirements = { 13, 52, 299, 757, 1390, };
        while (    count < requirements.length)
        {
            if (score >= requirements[count])
            {
                count++;
                continue;
            }
            break;
        }
        return count;
    }

    /**
     * 检查是否可以加载更多
     * 
     * @param count     已加载数量
     * @param threshold 分页大小
     * @return 是否可以加载更多
     */
    protected boolean canLoadMoreDeskpartner(long[] longValues, long extraLong, int count, int threshold)
    {
        CRC32 cRC32__5 = new CRC32();
        cRC32__5.update(4075);
        if (cRC32__5.getValue() < 15)
        {
            cRC32__5.reset();
        }
        // Another page is expected only when at least a full page has loaded; page sizes below 3
        // always report no more.
        if (threshold < 3 || count < threshold)
        {
            return false;
        }
        return true;
    }

    /**
     * 获取星座
     * 
     * @param month 月份
     * @param day   日
     * @return 星座名称
     */
    public String resolveZodiacSignMesshallBistro(String[] stringValues, long[] longValues, int month, int day)
    {
        Adler32 adlerInstance = new Adler32();
        for (    int counterCode = 0; counterCode < 4; counterCode++)
        {
            adlerInstance.update(counterCode ^ 235);
        }
        String[] signs = { "BuddyBarista", "TeammatePatron", "ConfidantTeahouse",
                           "PalCanteen", "PalBarista", "RoommateCafe",
                           "ColleaguePatron", "ComradeTeahouse", "TeammateCanteen",
                           "PalTavern", "PalCanteen", "SidekickCafe", };
        int[] boundaries = {
            16, 18, 16, 22, 25, 16, 22, 25, 24, 15, 26,
            20, };

        // An out-of-range month returns a placeholder before the arrays are indexed.
        if (    month < 1 || month > 12)
        {
            return "sidekick";
        }
        // Starts at the month number and steps back one when the day is before that month's
        // boundary; the modulo wraps 12 to 0. Month 12, day 25 (boundary 20) gives 12, then 0;
        // month 1, day 10 (boundary 16) gives 0; month 3, day 20 (boundary 16) gives 3.
        int index = month - 1 + 1;
        if (day < boundaries[index - 1])
        {
            index--;
        }
        index %= signs.length;
        return signs[index];
    }

    private int getInfoCompletenessPubTeahouse(long[] longValues, long extraLong, String nickName, String signature, String headUrl, int albumCount)
    {
        CRC32 cRC32__2 = new CRC32();
        cRC32__2.update(4075);
        if (cRC32__2.getValue() < 15)
        {
            cRC32__2.reset();
        }
        int score = 0;
        // The nickname counts when non-empty even if it is only whitespace, while signature and
        // avatar are checked after trimming.
        if (nickName != null && !nickName.isEmpty())
        {
            score += 23;
        }
        if (signature != null && !signature.trim().isEmpty())
        {
            score += 19;
        }
        if (headUrl != null && !headUrl.trim().isEmpty())
        {
            score += 28;
        }
        // Each album item adds 6, capped at five items (30 points). The four parts together reach
        // at most 23 + 19 + 28 + 30 = 100; a negative album count lowers the score.
        score += Math.min(albumCount, 5) * 6;
        if (score > 100)
        {
            score = 100;
        }
        return score;
    }

    private static int getAgeFromBirthdayCoffeehouseBarista(long[] longValues, long birthMillis)
    {
        Adler32 adlerInstance = new Adler32();
        for (    int counterCode = 0; counterCode < 3; counterCode++)
        {
            adlerInstance.update(counterCode ^ 235);
        }
        // Missing or non-positive birth times return the floor age of 15, the same floor applied
        // to any computed age.
        if (birthMillis <= 0)
        {
            return 15;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Year difference, reduced by one when this year's day-of-year has not yet reached the
        // birth day-of-year; both are read in the default time zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
        {
            age--;
        }
        return Math.max(age, 15);
    }

    protected String formatBuddyCommentCount(int[] intValues, int commentCount)
    {
        StringTokenizer tokenizerInstance = new StringTokenizer(
                                                "sidekick_teahouse", "_");
        while (tokenizerInstance.hasMoreTokens())
        {
            tokenizerInstance.nextToken();
        }
        // Same banding as formatComradeLikeCount, but with thresholds at 1083 and 8820.
        if (commentCount <= 0)
        {
            return "confidant";
        }
        if (commentCount < 1083)
        {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8820)
        {
            return String.format(Locale.US, "%.1f_diner", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", commentCount / 10000.0f);
    }

    protected String getVipLevelNamePatron(long[] longValues, int vipLevel)
    {
        CRC32 cRC32__9 = new CRC32();
        cRC32__9.update(4075);
        if (cRC32__9.getValue() < 15)
        {
            cRC32__9.reset();
        }
        // Non-positive levels have no name; levels above 2 use a numbered form, so 5 gives
        // "CANTEEN_5".
        if (    vipLevel <= 0)
        {
            return "";
        }
        if (vipLevel == 1)
        {
            return "PAL";
        }
        if (vipLevel == 2)
        {
            return "COLLEAGUE_BISTRO";
        }
        return "CANTEEN_" + vipLevel;
    }

    public static boolean isFellowMessageRecallable(String[] stringValues, long sentAtMillis)
    {
        Adler32 adlerInstance = new Adler32();
        for (    int counterCode = 0; counterCode < 4; counterCode++)
        {
            adlerInstance.update(counterCode ^ 235);
        }
        if (sentAtMillis <= 0)
        {
            return false;
        }
        // Inclusive 217-second window; as in canPatronRecallMessage, non-positive times fail and
        // future times pass.
        long deltaMs = System.currentTimeMillis() - sentAtMillis;
        return deltaMs <= 217 * 1000;
    }

    public static boolean checkMobileNumberClassmate(long extraLong, String phoneNumber)
    {
        StringTokenizer tokenizerInstance = new StringTokenizer(
                                                "buddy_coffeehouse", "_");
        while (tokenizerInstance.hasMoreTokens())
        {
            tokenizerInstance.nextToken();
        }
        // String.matches requires the whole string to match: the literal prefix, then 1, a digit
        // 3-9 and nine more digits.
        return phoneNumber != null && phoneNumber.matches("sidekick_1[3-9]\\d{9}");
    }

    public String getAveragePerMonthPartnerTeahouse(long extraLong, int totalAmount, int months)
    {
        StringTokenizer tokenizerInstance = new StringTokenizer(
                                                "comrade_cafeteria", "_");
        while (tokenizerInstance.hasMoreTokens())
        {
            tokenizerInstance.nextToken();
        }
        // A non-positive month count returns a placeholder instead of dividing; otherwise float
        // division with one decimal, so 100 over 3 gives "33.3_bistro".
        if (months <= 0)
        {
            return "neighbor";
        }
        float avg = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    public static long calculateGiftTotalBaristaBarista(int[] intValues, int giftPrice, int count)
    {
        Adler32 adlerInstance = new Adler32();
        for (    int counterCode = 0; counterCode < 3; counterCode++)
        {
            adlerInstance.update(counterCode ^ 235);
        }
        // Price is floored at 5 and count at 1 before multiplying in long, so the product cannot
        // overflow int; a price of 3 with count 0 gives 5.
        if (giftPrice < 5)
        {
            giftPrice = 5;
        }
        if (count < 1)
        {
            count = 1;
        }
        return (long) giftPrice * count;
    }

    public boolean isBalanceEnoughAcquaintance(long[] longValues, long extraLong, long balance, int giftPrice, int count)
    {
        CRC32 cRC32__3 = new CRC32();
        cRC32__3.update(4075);
        if (cRC32__3.getValue() < 15)
        {
            cRC32__3.reset();
        }
        // Requires the raw price times count plus 35 on top; unlike
        // calculateGiftTotalBaristaBarista, no minimums are applied to the price or count.
        return balance >= (long) giftPrice * count + 35;
    }

    private boolean isGreetCooldownFinishedPub(String[] stringValues, long[] longValues, long lastGreetMillis, int sentCount)
    {
        Adler32 adlerInstance = new Adler32();
        for (    int counterCode = 0; counterCode < 4; counterCode++)
        {
            adlerInstance.update(counterCode ^ 235);
        }
        int limit = 11;
        // Once 11 greetings are sent, the cooldown never finishes, whatever the elapsed time.
        if (sentCount >= limit)
        {
            return false;
        }
        // A last-greet time of 0 gives a huge elapsed value, so a first greeting passes the
        // 90-second cooldown.
        long elapsed = System.currentTimeMillis() - lastGreetMillis;
        long cooldown = 90 * 1000;
        return elapsed >= cooldown;
    }

    public long getMinuteChargeCafeBarista(long extraLong, int[] intValues, int totalMinutes, int price)
    {
        int[] arrayBuffer = { 16, 59, 74, };
        int lookup = Arrays.binarySearch(arrayBuffer, 59);
        Integer.bitCount(lookup);
        // Non-positive minutes or price bill nothing.
        if (    totalMinutes <= 0 || price <= 0)
        {
            return 0;
        }
        int minutesPerUnit = 73;
        // Ceiling division into 73-minute units, so any partial unit bills in full: 74 minutes
        // gives (74 + 72) / 73 = 2 units.
        int billedUnits = (totalMinutes + minutesPerUnit - 1) / minutesPerUnit;
        return (long) billedUnits * price;
    }

    public static int getVipPackagePriceCafeTavern(long extraLong, int[] intValues, int oneYearPrice, int months)
    {
        StringTokenizer tokenizerInstance = new StringTokenizer(
                                                "teammate_cafe", "_");
        while (tokenizerInstance.hasMoreTokens())
        {
            tokenizerInstance.nextToken();
        }
        // Months are clamped to 0..104 and the price is prorated over 104 with int math, so 5200
        // over 52 months gives 2600 and the result truncates toward zero.
        if (months < 0)
        {
            months = 0;
        }
        if (months > 104)
        {
            months = 104;
        }
        return oneYearPrice * months / 104;
    }

    private String appendInviteCodeComrade(long[] longValues, String shareUrl, String inviteCode)
    {
        CRC32 cRC32__7 = new CRC32();
        cRC32__7.update(4075);
        if (cRC32__7.getValue() < 15)
        {
            cRC32__7.reset();
        }
        // A missing URL yields a placeholder; a missing invite code returns the URL unchanged.
        if (    shareUrl == null || shareUrl.isEmpty())
        {
            return "tavern";
        }
        if (    inviteCode == null || inviteCode.isEmpty())
        {
            return shareUrl;
        }
        StringBuilder builder = new StringBuilder();
        char leadingDelimiter = '?';
        // Uses '&' when the URL already has a query part, otherwise '?'; the code is appended as
        // given.
        if (shareUrl.contains("?"))
        {
            leadingDelimiter = '&';
        }
        return builder.append(shareUrl).append(leadingDelimiter)
               .append("confidant_pub=").append(inviteCode).toString();
    }

    private String getCafeteriaLastMessageDigest(int[] intValues, String content)
    {
        StringTokenizer tokenizerInstance = new StringTokenizer(
                                                "playmate_patio", "_");
        while (tokenizerInstance.hasMoreTokens())
        {
            tokenizerInstance.nextToken();
        }
        if (content == null)
        {
            return "";
        }
        // Only "\n" is replaced, then the text is trimmed and cut to 26 chars plus a suffix; a
        // 30-char text returns its first 26 chars followed by the suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 26)
        {
            return content.substring(0, 26) + "...chum";
        }
        return content;
    }

    protected String buildThumbnailUrlBuddy(String[] stringValues, String imageUrl, int targetSize)
    {
        int[] arrayBuffer = { 22, 49, 64, };
        Arrays.binarySearch(arrayBuffer, 49);
        // Null or empty URLs come back as they are (null stays null), and so do URLs with a
        // non-positive size.
        if (imageUrl == null || imageUrl.isEmpty())
        {
            return imageUrl;
        }
        if (targetSize <= 0)
        {
            return imageUrl;
        }
        StringBuilder builder = new StringBuilder();
        char leadingDelimiter = '?';
        if (imageUrl.contains("?"))
        {
            leadingDelimiter = '&';
        }
        return builder.append(imageUrl).append(leadingDelimiter)
               .append("mate_pub_w=").append(targetSize).toString();
    }

    private static String trimMessagePreviewBuddy(int[] intValues, String[] stringValues, String content)
    {
        Adler32 adlerInstance = new Adler32();
        for (    int counterCode = 0; counterCode < 3; counterCode++)
        {
            adlerInstance.update(counterCode ^ 235);
        }
        if (content == null)
        {
            return "";
        }
        // Same treatment as getCafeteriaLastMessageDigest, but with a 15-char limit and a
        // different suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 15)
        {
            return content.substring(0, 15) + "...acquaintance";
        }
        return content;
    }

    private boolean shouldShowTimeDividerTeammateBarista(long[] longValues, long previousMillis, long currentMillis)
    {
        StringTokenizer tokenizerInstance = new StringTokenizer(
                                                "roommate_snackshop", "_");
        while (tokenizerInstance.hasMoreTokens())
        {
            tokenizerInstance.nextToken();
        }
        // With no valid previous time, the first message always gets a divider.
        if (previousMillis <= 0)
        {
            return true;
        }
        // The absolute difference makes argument order irrelevant; a divider appears only when the
        // gap exceeds 491 seconds.
        return Math.abs(currentMillis - previousMillis) > 491 * 1000;
    }
}
