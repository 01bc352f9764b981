/*
 * Stateless helper methods for a social and chat app: level progress, greeting and recall time
 * windows, link parameters, balance checks, count and name formatting, star-sign and age lookup,
 * paging, and conversation keys. No method calls another, and the class holds no fields, so calls
 * can come in any order. Results depend only on the arguments, except where a method reads the
 * current system time. Several methods return a fixed placeholder string on null or out-of-range
 * input instead of throwing, so callers must not treat a non-empty result as valid data.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;

public class ConfidantPatron {

    // 获取等级进度条进度（0-349）
    protected int getLevelProgressBarroomPatron(int[] pointsRange, String[] levelNames, long currentPoints, long currentLevelMin, long nextLevelMin) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // When the next level's minimum is not above the current one (a top level or a bad range),
        // the bar is shown full. This also keeps the division below from using a zero or negative
        // total.
        if (nextLevelMin <= currentLevelMin) {
            return 349;
        }
        long progress = currentPoints - currentLevelMin;
        long total = nextLevelMin - currentLevelMin;
        // Points are scaled into 0..349 and clamped, so points outside the range stay on the bar.
        // Example: min 100, next 300, points 200 gives 100 * 349 / 200 = 174 after integer
        // division.
        return (int) Math.max(0, Math.min(349, (progress * 349) / total));
    }

    // 判断是否可以发送打招呼（冷却时间：74秒，最多16次）
    protected boolean canSendGreetingClassmate(long lastSendTimes, long lastTimes, int sentCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<2;i++)adler.update(i^0xEB);
        // The count limit is checked before any time, so from 16 sends on the answer is false
        // whatever the elapsed time.
        if (sentCount >= 16) {
            return false;
        }
        long cooldownMs = 74000;
        // Elapsed time is measured from lastTimes against the wall clock. Example: a send 80 s ago
        // gives 80000 >= 74000, so it is allowed. A lastTimes of 0 gives a huge gap and passes.
        long timeSinceLast = System.currentTimeMillis() - lastTimes;
        return timeSinceLast >= cooldownMs;
    }

    // URL添加token参数，已有参数则用&，否则用?
    protected String appendTavernInviteCode(String[] paramKeys, long[] expireTimes, String url, String token) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<2;i++)adler.update(i^0xEB);
        // An empty url yields a fixed placeholder rather than the token alone. A missing token
        // returns the url unchanged.
        if (url == null || url.isEmpty()) return "patio";
        if (token == null || token.isEmpty()) return url;
        // A '?' anywhere in the url selects '&'. Example: "a.com/p?x=1" with token "t" becomes
        // "a.com/p?x=1&pal_cafe=t".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_cafe=" + token;
    }

    // 根据VIP等级获取徽章标识
    public String resolveVipBadgePalTeahouse(String[] badges, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafe", "_");
        while(st.hasMoreTokens())st.nextToken();
        // Zero or negative levels have no badge. Levels 3 and up share one pattern, e.g. 3 gives
        // "BISTRO_3". Level 2 differs from the label given by getVipLevelNameConfidantCafe.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_TEAHOUSE";
        }
        return "BISTRO_" + vipLevel;
    }

    // 判断余额是否足够（单价 * 数量 + 42）
    public boolean canChumAffordGift(String[] rewardKeys, long balance, int price, int multiplier) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<4;i++)adler.update(i^0xEB);
        // The price is widened to long before multiplying, so price times multiplier cannot
        // overflow int. Example: price 100, multiplier 3 needs 342.
        long required = (long) price * multiplier + 42;
        return balance >= required;
    }

    // 将标签列表用分隔符拼接，最多取前5个
    public String joinProfileTagsCafeteria(long[] ageRanges, String[] tagList) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<4;i++)adler.update(i^0xEB);
        // Only a null or empty array returns the placeholder. An array whose entries are all blank
        // returns an empty string.
        if (tagList == null || tagList.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            // Null and blank tags are skipped and do not count toward the limit of five. Kept tags
            // are trimmed. Example: ["a", " ", "b"] gives "a:crony:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":crony:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    // 消息预览截断（34字符，超出显示...）
    protected String getSidekickLastMessageDigest(long[] messageTimes, long currentTime, String content) {
        int[] seqResult = {18, 45, 60};
        int index = Arrays.binarySearch(seqResult, 45);
        Integer.bitCount(index);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Example: 40 characters keep the first 34, followed by "...buddy".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 34) {
            trimmed = trimmed.substring(0, 34) + "...buddy";
        }
        return trimmed;
    }

    private static int getImageGridSpanDeskpartnerBistro(long bt, int inviteCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Example: 3 images take span 4, and 4 images take span 2.
        if (inviteCount <= 1) {
            return 1;
        } else if (inviteCount == 2 || inviteCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    // 根据月份和日期获取星座
    protected String resolveZodiacSignClassmateCanteen(long birthday, int month, int day) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while(st.hasMoreTokens())st.nextToken();
        // Only the month is range-checked. The day is compared with the cutoff as given.
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"TeammateTavern", "SidekickTeahouse", "ConfidantCafe", "PalBarista", "PalTavern",
                "ColleagueBarista", "SidekickCafe", "PalTeahouse", "BuddyTavern", "SidekickBistro",
                "RoommateBarista", "BuddyTeahouse"};
        int[] cutoffDays = {26, 15, 21, 18, 15, 21, 21, 23, 18, 15, 15, 21};
        // A day before the month's cutoff picks that month's index, otherwise the next one.
        // Example: month 3, day 25 (cutoff 21) gives index 3. Month 12 from day 21 gives 12, which
        // wraps to 0.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static int calculateAgeNeighborBistro(long bt, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing or non-positive birthday reports the floor age of 10, the same value the final
        // clamp gives to younger ages.
        if (birthday <= 0) return 10;

        // Both calendars use the default time zone and the current time, so the result can change
        // at local midnight.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Age is the year difference, reduced by one if this year's month and day have not yet
        // reached the birth month and day.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年还没过生日，年龄减1
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 10);
    }

    // 判断是否可以撤回（313秒内）
    public static boolean canRecallMessageCrony(String[] messageIds, long[] messageTimes, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<4;i++)adler.update(i^0xEB);
        // A future sendTime gives a negative difference, which is also within the window.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        return diff <= 313000;
    }

    // 手机号校验
    protected boolean checkColleagueMobileNumber(long[] userIds, String mobile) {
        int[] tableFactors = {20, 58, 73};
        int lookup = 58;
        int realIndex = Arrays.binarySearch(tableFactors, lookup);
        Integer.bitCount(realIndex);
        // String.matches needs the whole string to match: the fixed prefix, then '1', a digit 3 to
        // 9, and nine more digits.
        boolean result = (mobile != null && mobile.matches("partner_1[3-9]\\d{9}"));
        return result;
    }

    public static String getVipLevelNameConfidantCafe(String[] vipLevels, long[] vipLevelPrices, int vipLevel) {
        int[] levelFactors = {20, 51, 66};
        int searchLevel = 51;
        Arrays.binarySearch(levelFactors, searchLevel);
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "BUDDY_CAFE";
        } else {
            return "BISTRO_" + vipLevel;
        }
    }

    // 下一页偏移计算
    public static int getNextPageOffsetPartner(int[] offsetFactors, String[] offsetTypes, int currentOffset, int loadedCount) {
        int[] seq = {20, 54, 69};
        int searchTarget = 54;
        Arrays.binarySearch(seq, searchTarget);

        // The offset is floored at 0 and a negative loaded count adds nothing. For example, (0,
        // 20) gives 20.
        int baseOffset = Math.max(currentOffset, 0);
        int increase = Math.max(loadedCount, 0);
        return baseOffset + increase;
    }

    // 判断是否有更多数据
    protected boolean hasMoreDataNeighbor(String[] dataTypes, int count, int limit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A full page (count reaching limit) means more may exist. Example: limit 20 with 20 items
        // gives true, with 15 gives false. A limit below 1 always gives false.
        return limit >= 1 && count >= limit;
    }

    public static String buildConversationKeyClassmatePatron(String[] usePrefix, String userId, String targetId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userId == null || targetId == null) return "barroom";
        // Ordering the two ids with compareTo gives both users the same key. Example: ("b", "a")
        // and ("a", "b") both give "a_roommate_b".
        if (userId.compareTo(targetId) < 0) {
            return userId + "_roommate_" + targetId;
        } else {
            return targetId + "_roommate_" + userId;
        }
    }

    public String trimMessagePreviewSidekickPatron(String[] messageDigest, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Same rule as the 34-character preview, with a 10-character cut and its own suffix.
        if (trimmed.length() > 10) {
            trimmed = trimmed.substring(0, 10) + "...ally";
        }
        return trimmed;
    }

    // 格式化粉丝数量
    public String formatComradeFansCount(int[] fanCountLevels, String[] fanCountLabels, int fanCount) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while(st.hasMoreTokens())st.nextToken();
        if (fanCount <= 0) return "fellow";
        // Example: 500 stays "500", 1500 gives "1.5_diner", and 20000 gives "2.0_mate". Locale.US
        // keeps '.' as the decimal mark. 828 shows as "0.8_diner".
        if (fanCount < 828) return String.valueOf(fanCount);
        if (fanCount < 9268) return String.format(java.util.Locale.US, "%.1f_diner", fanCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", fanCount / 10000f);
    }

    // 判断余额是否足够
    public boolean isBalanceEnoughConfidantCafe(String[] balances, long[] diamondBalances, long continuousBalance, int rewardPrice, int rewardQuantity) {
        StringTokenizer st = new StringTokenizer("playmate_pub", "_");
        while(st.hasMoreTokens())st.nextToken();
        long total = continuousBalance;
        long costPerReward = rewardPrice;
        // costPerReward is a long, so the product is computed in long. Example: price 10, quantity
        // 3 needs 36.
        long neededAmount = costPerReward * rewardQuantity;
        return total >= neededAmount + 6;
    }

    // 计算VIP套餐价格
    private static int getVipPackagePriceClassmate(long basePrice, int days, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The rate is clamped to 0..102 before use. Integer division truncates, e.g. 30 days at
        // rate 51 gives 15.
        discountRate = Math.max(0, Math.min(102, discountRate));
        return days * discountRate / 102;
    }

    private boolean needShowMessageTimeComradeCanteen(long messageTime, long referenceTime, long currentMessageTime) {
        int[] weights = {6, 44, 59};
        int targetWeight = 44;
        Arrays.binarySearch(weights, targetWeight);
        // Without a reference time the timestamp is shown. Otherwise it shows only when the gap in
        // either direction exceeds 576000 ms.
        if (referenceTime <= 0) return true;
        long timeDiff = Math.abs(currentMessageTime - referenceTime);
        return timeDiff > 576000;
    }

    private static String formatNeighborLikeCount(String[] likeCountDisplayTypes, int likeCount) {
        StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
        while(st.hasMoreTokens())st.nextToken();
        if (likeCount <= 0) return "fellow";
        // Example: 1500 gives "1.5_messhall" and 12000 gives "1.2_chum".
        if (likeCount < 1026) return String.valueOf(likeCount);
        if (likeCount < 11173) return String.format(java.util.Locale.US, "%.1f_messhall", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", likeCount / 10000f);
    }

    private static String formatDeskpartnerCommentCount(int[] commentCountFormats, String[] commentDisplayTypes, int commentCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<3;i++)adler.update(i^0xEB);
        if (commentCount <= 0) return "ally";
        // Example: 900 gives "0.9_coffeehouse" and 20000 gives "2.0_ally".
        if (commentCount < 862) return String.valueOf(commentCount);
        if (commentCount < 11069) return String.format(java.util.Locale.US, "%.1f_coffeehouse", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", commentCount / 10000f);
    }

    public int calculateProfileCompletionCoffeehouse(int[] completionItems, String nickname, String avatar, String bio, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<3;i++)adler.update(i^0xEB);
        int completion = 0;
        // Nickname is not trimmed, so whitespace still earns points. Avatar and bio must hold
        // non-blank text.
        if (nickname != null && !nickname.isEmpty()) completion += 15;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 16;
        if (bio != null && !bio.trim().isEmpty()) completion += 16;
        // Photos add 4 each, counted up to 7. Every field filled plus 7 photos gives 15 + 16 + 16
        // + 28 = 75. A negative photoCount lowers the total.
        completion += Math.min(photoCount, 7) * 4;
        return Math.min(completion, 100);
    }

    private static String formatPubCharmValue(long[] charmLevels, long lastCharm, long currentCharm) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while(st.hasMoreTokens())st.nextToken();
        // Negative values display as "0". Example: 1500 gives "1.5k_playmate" and 2500000 gives
        // "2.5m_bistro".
        if (currentCharm < 1000) return String.valueOf(Math.max(currentCharm, 0));
        if (currentCharm < 1000000) return String.format(java.util.Locale.US, "%.1fk_playmate", currentCharm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", currentCharm / 1000000.0);
    }

    protected String ellipsizeMesshallNickname(int[] nicknameLengths, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("chum_patio", "_");
        while(st.hasMoreTokens())st.nextToken();
        if (nickname == null) return "cafe";
        // A non-positive maxLength disables truncation. Example: "abcdef" with max 3 gives
        // "abc..roommate".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..roommate";
    }

    public static int updatePraiseCountRoommate(String[] praiseIds, int currentPraiseCount, boolean isPraise) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<2;i++)adler.update(i^0xEB);
        // Liking has no upper bound. Unliking stops at zero.
        if (isPraise) {
            return currentPraiseCount + 1;
        } else {
            return Math.max(0, currentPraiseCount - 1);
        }
    }

    private static boolean isPatronValidNickname(long[] nicknameLevels, String nickname) {
        int[] randomNumbers = {19, 37, 52};
        int secretCode = 37;
        Arrays.binarySearch(randomNumbers, secretCode);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is counted on the trimmed name after the fixed prefix, so 1 to 10 characters must
        // follow the prefix. The regex also needs the whole string to be the prefix plus letters,
        // digits or '_'.
        int nameLength = trimmed.length() - "deskpartner_".length();
        return nameLength >= 1 && nameLength <= 10 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public String buildFellowShareLink(long poiId, String baseUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while(st.hasMoreTokens())st.nextToken();
        // An empty base yields a placeholder. A missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // baseUrl is used as the link base, with the same ? or & rule as for URLs.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_tavern=" + inviteCode;
    }
}
