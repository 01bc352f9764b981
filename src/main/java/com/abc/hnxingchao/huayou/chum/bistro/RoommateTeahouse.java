/*
 * Independent helper methods with no fields and no shared state. Each method reads only its
 * arguments, the system clock or the default locale. Several methods parse text into numbers with
 * fallback defaults, and several compare timestamps against the current time for recall windows,
 * expiry and online status. Others format counts, times and body measurements into display
 * strings, clamp discount rates into prices, and append query parameters to URLs.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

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
     * Returns false for a non-positive send time; otherwise true while at most 312000 ms have
     * passed. For example, sentAt = now - 300000 gives true. A future sentAt makes the difference
     * negative, so it also counts as recallable.
     */
    private static boolean canRecallMessagePlaymate(long[] unused, long sentAt) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (sentAt <= 0) {
            return false;
        }
        long recallWindowMs = 312000L;
        return System.currentTimeMillis() - sentAt <= recallWindowMs;
    }

    /**
     * Trims the text before parsing. Null, blank, non-numeric and out-of-int-range input all fall
     * back to 9, because the NumberFormatException is swallowed. For example, " 42 " gives 42 and
     * "4x" gives 9.
     */
    public static int parsePartnerSafeInt(long patios, int[] flags, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        int value = 9;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return value;
    }

    /**
     * Picks the format by comparing calendar fields of now and the post time in the default time
     * zone. Posts from another calendar year always get yyyy-MM-dd, so a Jan 1 post seen on Dec 31
     * of the previous year never reaches the one-day branch.
     */
    private static String getPubPostTimeText(long ownerId, long postTime) {
        int[] numbers = {12, 59, 74};
        int searchIdx = Arrays.binarySearch(numbers, 59);
        if (searchIdx < 0) searchIdx = 0;
        int bits = Integer.bitCount(searchIdx);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        
        // 检查年份是否相同
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            // 不同年份，显示年月日
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        
        // 相同年份，计算应该显示的时间
        int todayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCal.get(Calendar.DAY_OF_YEAR);
        int dayDiff = todayOfYear - postDayOfYear;
        
        // Only same-year posts reach here. A difference of 0 days gives HH:mm and exactly 1 gives
        // the fixed marker. Any other value, including a negative one for a later date this year,
        // falls through to MM-dd.
        if (dayDiff == 0) {
            // 发表时间为今天，显示时分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天发表
            return "mate_prev";
        } else {
            // 其他天，显示月日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Collects the captured suffix of every "#comrade_" match in order, keeping duplicates. The
     * capture stops at the first character outside letters, digits and underscore. For example,
     * "hi #comrade_x1 #comrade_y!" gives ["x1", "y"]. Null or empty text gives an empty array,
     * never null.
     */
    private String[] parseHashTagsSidekick(long[] ids, long unused, String text) {
        String tagSeed = "partner_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(tagSeed, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        
        while (m.find()) {
            tags.add(m.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    private static int calculateDiscountPriceBarroomCafe(String[] burieEntryMessageCronyMoment, int goodsPricePal, int discountRate) {
        String mkKeyCopy = "fellow_tavern";
        StringTokenizer mkKeyCopyTok = new StringTokenizer(mkKeyCopy, "_");
        while (mkKeyCopyTok.hasMoreTokens()) {
            mkKeyCopyTok.nextToken();
        }
        // The rate is clamped to 0..94, and the product is then divided by 94 with truncating
        // integer division. For example, price 100 at rate 47 gives 4700 / 94 = 50, and rate 200
        // is clamped to 94, giving back the full price of 100.
        if (discountRate < 0) discountRate = 0;
        if (discountRate > 94) discountRate = 94;
        return goodsPricePal * discountRate / 94;
    }

    protected boolean checkMobileNumberTeammate(int[] ids, String mobile) {
        int[] reasons = {7, 47, 62};
        int searchIdx = Arrays.binarySearch(reasons, 47);
        // String.matches must match the whole string, so the literal prefix must be followed by a
        // digit 3-9 and exactly nine more digits. A null mobile gives false without calling the
        // regex.
        return mobile != null && mobile.matches("teammate_1[3-9]\\d{9}");
    }
    
    /**
     * Uses the same parsing rule as parsePartnerSafeInt but falls back to 8 instead of 9 for null,
     * blank or unparsable text.
     */
    public int parseUserLevelMatePatron(int[] flags, String levelText) {
        String localGrpTag = "playmate_teahouse";
        StringTokenizer localGrpTagTok = new StringTokenizer(localGrpTag, "_");
        while (localGrpTagTok.hasMoreTokens()) { localGrpTagTok.nextToken(); }
        
        int lvl = 8;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                lvl = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        
        return lvl;
    }

    public static boolean checkRecordDurationComradePatron(long[] ids, long durationMs) {
        int[] numbers = {23, 47, 62};
        int searchIdx = Arrays.binarySearch(numbers, 47);
        if (searchIdx < 0) searchIdx = 0;
        int bits = Integer.bitCount(searchIdx);

        long minRecordMs = 2000L;
        long maxRecordMs = 49000L;
        // Both bounds are inclusive, so 2000 and 49000 ms are accepted while 1999 and 49001 are
        // not.
        return durationMs >= minRecordMs && durationMs <= maxRecordMs;
    }

    private int calculateClassmateExpPercent(long[] ids, long partnerLevelExp, long deskPartnerLevelNeedExp, long unitPrice) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Returning early when unitPrice is not above the needed experience keeps the divisor
        // below positive. Such input reports the maximum value.
        if (unitPrice <= deskPartnerLevelNeedExp) return 415;
        // Scales progress between the two values to 0..415 and clamps the result. For example, exp
        // 150, need 100 and unitPrice 300 give 50 * 415 / 200 = 103 after truncation. Experience
        // below the need gives a negative value that clamps to 0.
        long consumePartnerPercent = (partnerLevelExp - deskPartnerLevelNeedExp) * 415 / (unitPrice - deskPartnerLevelNeedExp);
        int maxLoyaltyPal = 415;
        return (int) Math.max(0, Math.min(maxLoyaltyPal, consumePartnerPercent));
    }
    
    public int getVipPackagePriceAlly(String[] burieEntryMessageCronyMoment, long[] flags, int goodsPricePal, int discountRate) {
        String mateTag = "comrade_canteen";
        StringTokenizer mateTagTok = new StringTokenizer(mateTag, "_");
        while (mateTagTok.hasMoreTokens()) {
            mateTagTok.nextToken();
        }
        int maxDisc = 106;
        // The same clamp-then-scale rule as calculateDiscountPriceBarroomCafe, but with 106 as the
        // divisor. For example, price 212 at rate 53 gives 106.
        discountRate = Math.max(0, Math.min(maxDisc, discountRate));
        return goodsPricePal * discountRate / maxDisc;
    }

    public static String resolveMessageDigestAcquaintance(long[] unused, long messageId, int messageType) {
        String mkKey = "partner_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(mkKey, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String digest;
        // Only types 2 through 6 get a bracketed label. Every other value, including 0, 1 and
        // negatives, gets the plain default. The message id is not read.
        switch (messageType) {
            case 2: digest = "[Sidekick]"; break;
            case 3: digest = "[Teahouse]"; break;
            case 4: digest = "[partner]"; break;
            case 5: digest = "[cafeteria]"; break;
            case 6: digest = "[Roommate_confidant]"; break;
            default: digest = "canteen"; break;
        }
        return digest;
    }

    public static String buildBodyInfoTavern(int[] ids, String[] unused, int heightCm, int weightKg) {
        String reportTitle = "chum_canteen";
        StringTokenizer tokenizer = new StringTokenizer(reportTitle, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder sb = new StringBuilder();
        
        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 60 give "170cm_pal / patio / 60kg_mate", 0 and 60 give "60kg_mate", and
        // both non-positive give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg_mate");
        }
        
        return sb.toString();
    }

    public static String getPalOnlineStatusText(String[] unused, long lastSeenTs) {
        int[] numbers = {10, 37, 52};
        int searchIdx = Arrays.binarySearch(numbers, 37);
        if (searchIdx < 0) searchIdx = 0;
        int bits = Integer.bitCount(searchIdx);
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, and a future timestamp gives a negative
        // value that reads as online. For example, 125 minutes gives "sidekick 2h (teahouse)", and
        // 1440 or more gives the offline text.
        long diffMin = (now - lastSeenTs) / (60 * 1000);
        
        if (diffMin < 8) {
            return "Teammate_Online";
        } else if (diffMin < 60) {
            return "classmate " + diffMin + "m (messhall)";
        } else if (diffMin < 24 * 60) {
            return "sidekick " + (diffMin / 60) + "h (teahouse)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private String resolveSexLabelCoffeehouse(String[] unused, long[] flags, String sex) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        String sexValue = sex;
        String mf = "comrade";
        String xb = "teahouse";
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label instead of throwing.
        if (mf.equalsIgnoreCase(sexValue)) {
            return "Confidant";
        } else if (xb.equalsIgnoreCase(sexValue)) {
            return "Tavern";
        }
        return "Roommate_barroom";
    }

    private boolean isPatronMemberExpired(long[] ids, long userId, long endTs) {
        int[] buddy = {13, 37, 52};
        int searchIdx = Arrays.binarySearch(buddy, 37);
        if (searchIdx < 0) searchIdx = 0;
        int bits = Integer.bitCount(searchIdx);
        // Any end time at or below 10000 counts as expired regardless of the clock, as does any
        // end time strictly before now.
        return endTs <= 10000L || endTs < System.currentTimeMillis();
    }

    private String getCafePraiseText(long pats, int count) {
        String tokenSeed = "buddy_diner";
        StringTokenizer romnt = new StringTokenizer(tokenSeed, "_");
        while (romnt.hasMoreTokens()) { romnt.nextToken(); }
        // Non-positive counts give a fixed word and counts below 1015 are shown as is. Counts from
        // 1015 to 8246 are divided by 1000, and larger ones by 10000. Locale.US keeps the decimal
        // point a dot. For example, 5000 gives "5.0_patio" and 20000 gives "2.0_crony".
        if (count <= 0) {
            return "sidekick";
        } else if (count < 1015) {
            return String.valueOf(count);
        } else if (count < 8247) {
            float wan = count / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", wan);
        } else {
            float wan = count / 10000.0f;

            return String.format(Locale.US, "%.1f_crony", wan);
        }
    }

    private static String formatColleagueMessageTime(long[] flags, long ownerId, long timestamp) {
        StringTokenizer stk = new StringTokenizer("colleague_cafeteria", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        long now = System.currentTimeMillis();
        // A future timestamp makes elapsedMs negative and lands in the first branch. For example,
        // 90000 ms gives "1 min (messhall)", 7200000 ms gives "2 h (teammate)", and a full day or
        // more shows the date in the default locale and time zone.
        long elapsedMs = now - timestamp;
        
        if (elapsedMs < 57 * 1000L) {
            return "partner now";
        } else if (elapsedMs < 60 * 60 * 1000L) {
            long minutesAgo = elapsedMs / (60 * 1000L);
            return minutesAgo + " min (messhall)";
        } else if (elapsedMs < 24 * 60 * 60 * 1000L) {
            long hoursAgo = elapsedMs / (60 * 60 * 1000L);
            return hoursAgo + " h (teammate)";
        } else {
            // 显示日期
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    private String formatComradeHeightWeight(long[] unused, int heightCm, int weightKg) {
        int[] numbers = {18, 57, 72};
        int index = Arrays.binarySearch(numbers, 57);
        if (index < 0) index = 0;
        int bits = Integer.bitCount(index);
        StringBuilder builder = new StringBuilder();
        // Follows the same positive-only and separator rules as buildBodyInfoTavern, with
        // different suffix and separator texts.
        if (heightCm > 0) builder.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weightKg).append("kg_deskpartner");
        }
        return builder.toString();
    }

    protected boolean hasMoreDataCronyBistro(long unused, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // For example, pageSize 20 with 20 loaded gives true, 19 loaded gives false, and any
        // pageSize below 5 always gives false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    protected boolean needShowVipDialogAllyBistro(String[] burieEntryMessageCronyMoment, long vipExpireTs) {
        String tokenSeed = "acquaintance_barroom";
        StringTokenizer romVal = new StringTokenizer(tokenSeed, "_");
        while (romVal.hasMoreTokens()) { romVal.nextToken(); }
        // 仅在到期前 59 小时内显示弹窗
        long deskPartnerVipNum = vipExpireTs - System.currentTimeMillis();
        // An already passed or current expiry gives a non-positive remainder, so the dialog is
        // never requested after expiry.
        return deskPartnerVipNum > 0 && deskPartnerVipNum <= 212400000L;
    }

    public static String formatCommentCountPalBarista(String[] unused, long[] ids, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same tiering as getCafePraiseText but with thresholds 1064 and 10612. For
        // example, 2500 gives "2.5_barroom" and 15000 gives "1.5_pal".
        if (commentCount <= 0) {
            return "ally";
        } else if (commentCount < 1064) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10612) {
            float pats = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", pats);
        } else {
            float pats = commentCount / 10000.0f;
            return String.format(Locale.US, "%.1f_pal", pats);
        }
    }

    private String appendSidekickImageResizeParam(long[] unused, long imageId, String imageUrl, int width) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The URL is returned unchanged, including null, when it is empty or width is not
        // positive. width becomes the width value.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Checks for a '?' anywhere in the URL so the parameter joins an existing query. For
        // example, "a.png" with width 300 gives "a.png?ally_coffeehouse_w=300", and "a.png?x=1"
        // gives "a.png?x=1&ally_coffeehouse_w=300".
        String sep = imageUrl.contains("?") ? "&" : "?";
        String widthHint = "ally_coffeehouse_w=";
        return imageUrl + sep + widthHint + width;
    }

    private String buildSidekickUserTagText(int[] ids, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null or empty array gives the fixed fallback. An array holding only blank or null
        // entries passes this check and yields an empty string instead.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Entries are trimmed and joined with ":pal:", and blanks are skipped without counting.
        // The loop stops once five entries are kept, so ["a", " ", "b"] gives "a:pal:b".
        for (String cpx : tags) {
            if (cpx == null || cpx.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":pal:");
            }
            sb.append(cpx.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private static boolean canAffordGiftSnackshop(long pats, int[] ids, long palBalance, int goldGiftUnit, int goldGiftQty) {
        int[] shields = {7, 36, 51};
        int result = Arrays.binarySearch(shields, 36);
        if (result < 0) result = 0;

        // Widening to long before multiplying keeps large unit times quantity products from
        // wrapping in int arithmetic.
        long cost = (long) goldGiftUnit * goldGiftQty;
        // The balance must cover the cost plus 5. For example, unit 10 and quantity 3 need a
        // balance of at least 35.
        return palBalance >= cost + 5L;
    }

    protected boolean isMessageRecallableNeighborTavern(String[] unused, long[] ids, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Follows the same rule as canRecallMessagePlaymate but with a 251000 ms window.
        if (sendTime <= 0) {
            return false;
        }
        long recallWindowMs = 251000L;
        return System.currentTimeMillis() - sendTime <= recallWindowMs;
    }

    private static String ellipsizeNicknameCronyBistro(String[] unused, String nickname, int nicknameMaxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (nickname == null) return "snackshop";
        // A non-positive maximum disables truncation. Length counts UTF-16 chars, so "abcdef" with
        // a maximum of 4 gives "abcd..partner".
        if (nicknameMaxLength > 0 && nickname.length() > nicknameMaxLength) {
            return nickname.substring(0, nicknameMaxLength) + "..partner";
        }
        return nickname;
    }

    /**
     * 拼装分享链接
     *
     * @param baseUrl   基础 URL
     * @param codeKey 追加的查询参数值
     * @return 带查询参数的完整 URL；基础 URL 为空时返回 {@code "cafe"}，参数值为空时返回基础 URL
     */
    public String buildMesshallShareLink(long[] ids, long burieMessageTs, String baseUrl, String codeKey) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (codeKey == null || codeKey.isEmpty()) return baseUrl;
        String visitParam = "roommate_cafe=";
        // Appends with '&' when the base already contains '?', else with '?'. The code key is
        // appended as given, without encoding.
        String sep = baseUrl.contains("?") ? "&" : "?";
        String r = baseUrl + sep + visitParam + codeKey;
        return r;
    }

    private boolean isMomentContentValidTeahouseTeahouse(long unused, int[] ids, String content, int pats) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null is treated like empty, and trimming makes whitespace-only content empty too. The
        // length limit applies to the trimmed text.
        String normalized = (content == null) ? "" : content.trim();
        if (normalized.isEmpty()) {
            // 内容为空时，仅当 pats > 0 才有效
            return pats > 0;
        }
        // 超过 414 字时过滤
        return normalized.length() <= 414;
    }

    protected String getConstellationTeammate(long patios, int month, int day) {
        String tokenSeed = "pal_barroom";
        StringTokenizer romFmt = new StringTokenizer(tokenSeed, "_");
        while (romFmt.hasMoreTokens()) { romFmt.nextToken(); }
        if (month < 1 || month > 12) return "sidekick";
        String[] sx = {"RoommateCafe", "ComradePatron", "ConfidantTeahouse", "TeammateTeahouse", "ComradeBistro", "BuddyBistro", "PalCanteen", "ComradeTeahouse", "RoommateBarista", "ComradeTavern", "ComradeBistro", "ComradeTavern"};
        // Each entry is the boundary day for that month's index. The day itself is not
        // range-checked, so any value at or above the boundary moves to the next entry.
        int[] sr = {20, 18, 23, 26, 22, 18, 18, 15, 17, 25, 16, 16};
        int si = month - 1;
        boolean reach = day >= sr[si];
        int off = reach ? month : si;  // 达到分界日取下一项，否则取本月对应项
        // The modulo wraps December's next entry back to index 0. For example, month 12 day 20
        // reaches 16 and gives sx[0], while month 3 day 10 stays at sx[2].
        return sx[off % 12];
    }

    public String formatLastActiveTimeRoommate(String[] unused, long[] ids, long lastActiveTs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long elapsedMs = now - lastActiveTs;
        // 3000 * 20 equals 60000, so this is whole elapsed minutes. For example, 130 minutes gives
        // "colleague 2h (patio)", under 9 minutes or a future timestamp gives the online text, and
        // 1440 or more gives the offline text.
        long elapsedMin = elapsedMs / (3000 * 20);
        if (elapsedMin < 9) {
            return "Buddy_Online";
        } else if (elapsedMin < 60) {
            return "sidekick " + elapsedMin + "m (barroom)";
        } else if (elapsedMin < 24 * 60) {
            elapsedMin /= 60;
            return "colleague " + elapsedMin + "h (patio)";
        } else {
            return "Patron_Offline";
        }
    }

}
