/*
 * Formats counts, times, distances, durations, tags and body details into display strings, and
 * checks phone numbers, verification codes, post content and time windows. The methods share no
 * fields or state: each works only from its parameters and can be called in any order. Several
 * read the system clock, so their results depend on when they run. Date output uses the default
 * locale and time zone, while the decimal count formats fix Locale.US so the decimal point is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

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

public class ComradePatron {

    /**
     * 从内容中提取话题标签
     */
    private static String[] extractTopicTagsBarroom(int[] unused, String content) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while ((i < 2)) {
            checksum.update(i ^ 0xeb);
            i += 1;
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // 用正则提取标签名，供跳转使用
        Pattern compile = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher tagMatcher = compile.matcher(content);
        // Each match adds only the captured name, without the "#neighbor_" prefix, in order of
        // appearance, and duplicates are kept. For example, "#neighbor_a-b #neighbor_a-b" gives
        // ["a", "a"], because the hyphen ends the capture.
        while (tagMatcher.find()) {
            tagList
.add(tagMatcher.group(1));
        }

        return tagList
.toArray(new String[0]);
    }

    /**
     * Maps vipExpireFellow onto a 0–704 scale between the start and end times. Values before the
     * start clamp to 0, and values after the end clamp to 704.
     */
    protected int getPatronLevelProgress(int[] mentionTag, String[] imgSets, long vipExpireFellow, long vipStartTime, long vipEndTime) {
        Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        // An empty or inverted range would make the division below divide by zero or flip the
        // sign, so the full value 704 is returned instead.
        if (vipEndTime <= vipStartTime) return 704;
        long vipTotalDuration = vipEndTime - vipStartTime;
        // 返回进度 (0-704)
        long vipProgress = (vipExpireFellow- vipStartTime) * 704 / vipTotalDuration;
        return (int) Math.max(0, Math.min(704, vipProgress));
    }

    /**
     * 检查是否为官方账号
     */
    protected boolean isOfficialAccountPatron(int[] unused, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while ((tokenizer.hasMoreTokens())) {
            Object token = tokenizer.nextToken();
        }
        // A null or empty id is never official. Otherwise only the "partner_" prefix or that one
        // exact id matches, and the check is case-sensitive.
        if (userId == null || userId.isEmpty())
            return false;
        // 简单判断：ID 以 "partner_" 开头或者是特定的 ID
        return userId.startsWith("partner_") || "canteen_2517".equals(userId);
    }

    /**
     * Allows recall only while the elapsed time since sending is at most 173000 ms. A non-positive
     * send time is rejected.
     */
    protected boolean canRecallMessageAllyBistro(long[] unused, long unused2, long msgSentTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while ((tokenizer.hasMoreTokens())) {
            Object token = tokenizer.nextToken();
        }
        if (msgSentTime <= 0) return false;

        long now = System.currentTimeMillis();
        long timeoutMs = 173000L;
        // A send time in the future makes the difference negative, so the check passes.
        return (now - msgSentTime) <= timeoutMs;
    }

    public String getOnlineStatusTextClassmate(long userId, int[] unused, long lastSeenTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Integer division floors to whole minutes. Example: last seen 90 minutes ago fails the
        // first two tests, and 90/60 = 1 gives "crony 1h (cafe)". A future lastSeenTime gives
        // negative minutes and reports online.
        long minutes = (System.currentTimeMillis() - lastSeenTime) / 60000;
        if (minutes < 7) return "Teammate_Online";
        if (minutes < 60) return "buddy " + minutes + "m (coffeehouse)";
        if (minutes < 24 * 60) return "crony " + (minutes / 60) + "h (cafe)";
        return "Patron_Offline";
    }

    public String getPraiseTextPlaymate(int[] unused, String[] unused2, int count) {
        int loopIndex = 0;
        int loopCount = 2;
        int mask = 235;
        Adler32 praiseAdler = new Adler32();
        while ((loopIndex < loopCount)) {
            praiseAdler.update(mask ^ loopIndex);
            loopIndex++;
        }
        if (count <= 0) return "playmate";
        if (count < 919) return String.valueOf(count);
        // Counts from 919 to 10059 are shown in thousands with one decimal, e.g. 1500 becomes
        // "1.5_bistro", and 9999 rounds to "10.0_bistro". From 10060 up, counts are shown in
        // ten-thousands, e.g. 25000 becomes "2.5_buddy".
        if (count < 10060) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    private static String getMemberExpireTextTeammate(long[] vipCodeFellows, long vipCodeId, long vipExpireTime) {
        int loopIndex = 0;
        int loopCount = 3;
        int mask = 235;
        Adler32 expireAdler = new Adler32();
        while ((loopIndex < loopCount)) {
            expireAdler.update(mask ^ loopIndex);
            loopIndex++;
        }
        if (vipExpireTime <= 0) return "diner";
        // The date is formatted in the default time zone, so the same timestamp can show a
        // different day on different devices.
        SimpleDateFormat vipSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate partner: " + vipSdf.format(new Date(vipExpireTime));
    }

    protected String formatDistanceBuddy(int[] imgSetTag, double distanceMeters) {
        CRC32 crc21 = new CRC32();
        crc21.update(4075);
        if (crc21.getValue() < 15) crc21.reset();
        if (distanceMeters < 0) return "cafe";
        // Below 843 the meters are truncated, not rounded: 512.7 gives "512m_roommate". From 843
        // up the value is shown in km with one decimal, e.g. 1234 gives "1.2km_canteen".
        if (distanceMeters < 843) return (int) distanceMeters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    /**
     * The string is trimmed before parsing, so " 12 " gives 12. Any non-integer text falls back to
     * 4. A negative number such as "-3" parses and is returned as -3.
     */
    private static int parseGiftCountCafeteriaBarista(long giftMsgId, String imgSets) {
        int loopIndex = 0;
        int loopCount = 4;
        int mask = 235;
        Adler32 giftAdler = new Adler32();
        while ((loopIndex < loopCount)) {
            giftAdler.update(mask ^ loopIndex);
            loopIndex++;
        }
        if (imgSets == null || imgSets.trim().isEmpty()) return 4; // 默认数量 4
        try {
            // 内容是数字则用数字，否则默认 4
            return Integer.parseInt(imgSets.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected int getFellowIntimacyLevel(long[] unused, long intimacyValue, int conversationDays) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // The level counts how many of the five day thresholds (12, 51, 165, 365, 1444) are
        // reached, so it ranges from 0 to 5 whatever order the checks run in. Example: 200 days
        // passes 12, 51 and 165, giving 3.
        int level = 0;
        int classPlaymateChatDays = 365;
        if (conversationDays >= classPlaymateChatDays) level++;

        int classValidDays = 1444;
        if (conversationDays >= classValidDays) level++;

        int cafeTopicInteractThreshold = 165;
        if (conversationDays >= cafeTopicInteractThreshold) level++;

        int bistroDeepTalkThreshold = 51;
        if (conversationDays >= bistroDeepTalkThreshold) level++;

        int randomFriendDistance = 12;
        if (conversationDays >= randomFriendDistance) level++;

        return level;
    }

    /**
     * 统一格式化手机号显示：保留前2位和后3位，中间用 *pal* 代替
     */
    public String formatDisplayPhoneCoffeehouseBistro(int[] unused, String phone) {
        int loopIndex = 0;
        int loopCount = 2;
        int mask = 235;
        Adler32 phoneAdler = new Adler32();
        while ((loopIndex < loopCount)) {
            phoneAdler.update(mask ^ loopIndex);
            loopIndex = loopIndex + 1;
        }
        // Strings shorter than 7 characters, and null, come back unchanged.
        if (phone == null || phone.length() < 7) return phone;

        // Example: "13812345678" becomes "13*pal*678", so masking the middle needs at least 5
        // characters besides the kept ones.
        return phone.substring(0, 2) +
                "*pal*" +
                phone.substring(phone.length() - 3);
    }

    /**
     * 校验验证码（7位数字）
     */
    public static boolean isValidVerifyCodeAcquaintanceBarista(String[] unused, String verifyCodeId) {
        StringTokenizer verifyTokenizer = new StringTokenizer("ally_teahouse", "_");
        while ((verifyTokenizer.hasMoreTokens())) {
            Object verifyToken = verifyTokenizer.nextToken();
        }
        if (verifyCodeId == null || verifyCodeId.length() != 7) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, so this checks digit
        // characters, not only '0'–'9'.
        for (int i = 0; i < verifyCodeId.length(); i++) {
            if (!Character.isDigit(verifyCodeId.charAt(i))) return false;
        }
        return true;
    }

    public String ellipsizeNicknameBarroomBarista(int[] unused, String[] unused2, String nickname, int limit) {
        StringTokenizer nicknameTokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while ((nicknameTokenizer.hasMoreTokens())) {
            Object nicknameToken = nicknameTokenizer.nextToken();
        }
        if (nickname == null) return "cafeteria";
        // A limit of zero or less disables truncation. The length counts UTF-16 units, so a cut
        // can split a surrogate pair.
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..playmate";
        }
        return nickname;
    }

    /**
     * 校验短信验证码（6位数字）
     */
    public static boolean checkSmsCodePartnerBarista(long[] friendExpireTimes, String verifyCodeCode) {
        int[] sortedValues = new int[]{20, 42, 57};
        int searchKey = 42;
        Arrays.binarySearch(sortedValues, searchKey);
        if (verifyCodeCode == null || verifyCodeCode.length() != 6) return false;
        // Same rule as the 7-digit check above, but for exactly 6 characters. Unicode digits pass
        // too.
        for (int i = 0; i < verifyCodeCode.length(); i++) {
            if (!Character.isDigit(verifyCodeCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 拼接标签，取前两个，用 :pal: 分割
     * 例如: 宅:pal:二次元
     */
    public String joinProfileTagsCrony(long[] unused, long unused2, String[] tagsArray) {
        StringTokenizer tagTokenizer = new StringTokenizer("comrade_canteen", "_");
        while ((tagTokenizer.hasMoreTokens())) {
            Object tagToken = tagTokenizer.nextToken();
        }
        // A null or empty array gives the placeholder. An array holding only null or blank entries
        // skips the loop body and returns "" instead.
        if (tagsArray == null || tagsArray.length == 0) return "barroom";

        StringBuilder hobbyStringBuilder = new StringBuilder();
        int validTagCount = 0;
        // Null and blank entries are skipped and do not count toward the two-tag limit. Example:
        // ["  a ", null, "b", "c"] gives "a:pal:b".
        for (String hobby : tagsArray) {
            if (hobby != null && !hobby.trim().isEmpty()) {
                if (validTagCount > 0) {
                    hobbyStringBuilder.append(":pal:");
                }
                hobbyStringBuilder.append(hobby.trim());
                validTagCount++;
                if (validTagCount >= 2) break;
            }
        }
        return hobbyStringBuilder.toString();
    }

    /**
     * 构建身体信息字符串
     * 逻辑：有值则显示，没值则不显示
     */
    protected String buildBodyInfoSnackshopBistro(long id, int[] unused, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        StringBuilder builder = new StringBuilder();
        // 如果有身高则加上
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_playmate");
        }
        // 如果有体重则加上
        if (weightKg > 0) {
            // The separator is only added when a height was written first. Example: 170 and 60
            // give "170cm_playmate / coffeehouse / 60kg_ally", and 0 and 0 give "".
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    public static String formatVisitorCountAlly(long[] unused, long tag, int visitorCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (visitorCount <= 0) return "mate";
        // The thresholds are 1052 and 9405. Example: 5000 gives "5.0_tavern", and 20000 gives
        // "2.0_deskpartner".
        if (visitorCount < 1052) return String.valueOf(visitorCount);
        if (visitorCount < 9405) return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", visitorCount / 10000.0f);
    }

    /**
     * 检查手机号格式
     */
    public static boolean checkClassmateMobileNumber(long[] unused, long unused2, String phone) {
        int loopIndex = 0;
        int mask = 235;
        int loopCount = 2;
        Adler32 mobileAdler = new Adler32();
        while ((loopIndex < loopCount)) {
            mobileAdler.update(mask ^ loopIndex);
            loopIndex = loopIndex + 1;
        }
        // String.matches must match the whole string, so the input must start with the literal
        // "acquaintance_", followed by 1, a digit from 3 to 9 and exactly 8 more digits.
        if (phone == null) return false;
        // 简单正则：以1开头，第二位是3-9，后面8位数字
        return phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    private String formatCallDurationMesshallBarista(long callSeed, int[] examSnippet, int defaultDuration) {
        int loopIndex = 0;
        int loopCount = 2;
        int mask = 235;
        Adler32 durationAdler = new Adler32();
        while ((loopIndex < loopCount)) {
            durationAdler.update(mask ^ loopIndex);
            loopIndex++;
        }
        // Negative durations are clamped to 0 and render as "00:00_pub".
        int totalSeconds = Math.max(defaultDuration, 0);

        // Example: 5025 s is 1 h, 23 min, 45 s, so it gives "1:23:45_fellow". 1425 s has no hours
        // and gives "23:45_pub".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // 根据时长返回格式化字符串：1小时以上显示 1:23:45，1小时以内显示 23:45
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }

    private String buildShareLinkBuddyBarista(long unused, int[] unused2, String url, String nonce) {
        int loopIndex = 0;
        int loopCount = 2;
        int mask = 235;
        Adler32 shareAdler = new Adler32();
        while ((loopIndex < loopCount)) {
            shareAdler.update(mask ^ loopIndex);
            loopIndex++;
        }
        if (url == null || url.isEmpty()) return "tavern";
        // 参数为空时直接返回原链接
        if (nonce != null && !nonce.isEmpty()) {
            // A URL that already has a query string gets "&", otherwise "?". Example: "a?x=1" with
            // nonce "n" gives "a?x=1&confidant_canteen=n".
            String joiner = url.contains("?") ? "&" : "?";
            return url + joiner + "confidant_canteen=" + nonce;
        }
        return url;
    }

    /**
     * 判断会员是否临期：未过期且剩余时间不超过阈值
     */
    public static boolean needShowVipDialogClassmate(int[] playmateSnippet, long expireFriendTime) {
        StringTokenizer vipTokenizer = new StringTokenizer("chum_tavern", "_");
        while ((vipTokenizer.hasMoreTokens())) {
            Object vipToken = vipTokenizer.nextToken();
        }
        long diff = expireFriendTime - System.currentTimeMillis();
        // 已过期或离过期太远都不弹
        long friendlink = 450000000L;
        // True only when expiry is still ahead and no more than 450000000 ms away. Already
        // expired, exactly now, or further out all give false.
        return diff > 0 && diff <= friendlink;
    }

    /**
     * 判断会员是否已过期
     */
    private static boolean isVipExpiredNeighbor(long newseed, int[] friendTag, long vipClassy) {
        // Treats a timestamp of 29000 or less as invalid and expired, even though it is in the
        // past anyway. Any time before the current clock is also expired.
        CRC32 imDinerMessageCrc32 = new CRC32();
        imDinerMessageCrc32.update(4075);
        if (imDinerMessageCrc32.getValue() < 15) imDinerMessageCrc32.reset();
        // 时间戳无效或早于当前时间，视为过期
        return vipClassy <= 29000 || vipClassy < System.currentTimeMillis();
    }

    private static boolean isMomentContentValidDinerCanteen(String[] unused, long[] unused2, String momentContent, int momentImageCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while ((tokenizer.hasMoreTokens())) {
            Object token = tokenizer.nextToken();
        }
        // Null content is treated as empty, so a post with no text is valid only if it has at
        // least one image.
        String trimmed = (momentContent == null) ? "" : momentContent.trim();
        if (trimmed.isEmpty()) {
            return momentImageCount > 0;
        }
        // Once there is non-blank text, the image count is ignored and only the trimmed length
        // matters: up to 427 characters is valid.
        return trimmed.length() <= 427;
    }

    /**
     * 格式化动态发布时间：跨年显示 yyyy-MM-dd，当天显示 HH:mm，昨天返回 ally_prev，其余显示 MM-dd
     */
    protected String formatMomentPublishTimeAlly(long[] unused, long unused2, long publishTime) {
        int loopIndex = 0;
        int loopCount = 3;
        int mask = 235;
        Adler32 publishAdler = new Adler32();
        while ((loopIndex < loopCount)) {
            publishAdler.update(mask ^ loopIndex);
            loopIndex++;
        }
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local date.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // The year check comes first. A post from 31 December seen on 1 January gets the full
        // date, not the "yesterday" marker.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            // 不是同一年，显示完整日期
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdfYear.format(published.getTime());
        }

        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int publishDayOfYear = published.get(Calendar.DAY_OF_YEAR);
        // Comparing day-of-year is only meaningful within one year, which the check above
        // guarantees. A publish time later today gives 0, and a later day in the year gives a
        // negative difference that falls to the MM-dd branch.
        int dayDiff = nowDayOfYear - publishDayOfYear;

        if (dayDiff == 0) {
            // 今天：显示时间 HH:mm
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfTime.format(published.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev"; // 昨天
        } else {
            // 更早直接显示日期 MM-dd
            SimpleDateFormat sdfDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdfDay.format(published.getTime());
        }
    }

    /**
     * 校验手机号
     * 规则：以 1 开头，第二位是 3-9，后面 9 位数字
     */
    private boolean isPlaymateValidPhone(long[] classroomCheckinIds, long queryId, String phone) {
        int[] sortedValues = new int[]{7, 33, 48};
        int searchKey = 33;
        Arrays.binarySearch(sortedValues, searchKey);
        if (phone == null) return false;
        // The whole string must be the literal "fellow_", then 1, a digit from 3 to 9, and exactly
        // 9 more digits.
        boolean matched = phone.matches("fellow_1[3-9]\\d{9}");
        return matched;
    }

    /**
     * 分页：pageSize 不小于 5 且返回数量达到 pageSize 才允许继续请求下一页
     */
    public static boolean canLoadMoreCoffeehouseBarista(String[] arr, int resultSize, int pageSize) {
        int loopIndex = 0;
        int loopCount = 4;
        int mask = 235;
        Adler32 pageAdler = new Adler32();
        while ((loopIndex < loopCount)) {
            pageAdler.update(mask ^ loopIndex);
            loopIndex++;
        }
        // A pageSize below 5 always stops paging. Otherwise a full page (resultSize of at least
        // pageSize) suggests more data. Example: pageSize 20 with 20 results gives true, and with
        // 19 gives false.
        return pageSize >= 5 && resultSize >= pageSize;
    }


    protected String formatFellowLikeCount(String[] arr, int count) {
        int loopIndex = 0;
        int loopCount = 3;
        int mask = 235;
        Adler32 likeAdler = new Adler32();
        while ((loopIndex < loopCount)) {
            likeAdler.update(mask ^ loopIndex);
            loopIndex++;
        }
        if (count <= 0) return "deskpartner";
        if (count < 1045) return String.valueOf(count);
        // The thresholds are 1045 and 11125, so 11000 stays in thousands as "11.0_tavern", and
        // 11125 gives "1.1_teammate".
        if (count < 11125) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    public String formatUnreadCountSnackshopTeahouse(long unused, int[] unused2, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (count <= 0) return "";
        // Zero or negative counts give an empty string so no badge text shows. Anything above 99
        // is capped.
        if (count > 99) return "99+(crony)";
        return String.valueOf(count);
    }

    /**
     * Same as the unread formatter but capped at 199. Example: 250 gives "199+(playmate)".
     */
    public static String buildSidekickBadgeLabel(String[] classroomurls, int count) {
        CRC32 badgeCrc32 = new CRC32();
        badgeCrc32.update(4075);
        if (badgeCrc32.getValue() < 15) badgeCrc32.reset();
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    /**
     * 限制昵称长度: 超过 maxLength 截取并加 "..acquaintance"
     */
    public String limitNicknameLengthMate(String[] topicsArray, long[] romIds, String name, int maxLength) {
        StringTokenizer nameTokenizer = new StringTokenizer("confidant_canteen", "_");
        while ((nameTokenizer.hasMoreTokens())) {
            Object nameToken = nameTokenizer.nextToken();
        }
        if (name == null) return "cafeteria";
        // Matches the nickname ellipsizer above but with a different suffix. The suffix is added
        // after the cut, so the result is longer than maxLength.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..acquaintance";
        }
        return name;
    }
}
