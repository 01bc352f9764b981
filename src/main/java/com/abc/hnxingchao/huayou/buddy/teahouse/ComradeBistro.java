/*
 * Stateless helpers that turn raw chat and social values (distances, counts, timestamps, cents,
 * profile fields, nicknames, phone numbers) into display strings and run simple validity checks.
 * The class has no fields and each method builds only local objects, so calls can come in any
 * order and from any thread. Numbers are formatted with Locale.US, so decimals always use a dot,
 * while date patterns use the default locale. The time-based methods read the system clock or a
 * Calendar in the default time zone, so their results change with when and where they run.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 密友小馆工具类
 * 类名: ComradeBistro
 * 功能: 验证、格式化、计算和辅助信息处理
 */
public class ComradeBistro {

    /**
     * 格式化伙伴距离文本
     * @param distanceMeters3 距离（米）
     * @return 格式化后的距离文本
     */
    public String formatDistanceBarroom(String [] distanceMeters, long[] distanceMeters2,double distanceMeters3) {
        StringTokenizer tokens = new StringTokenizer("neighbor_pub", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Negative distances short-circuit to a fixed label. Below 1084 m the value is truncated,
        // not rounded: 1083.9 gives "1083m_chum", while 1084 gives 1.084 km, printed as
        // "1.1km_tavern".
        if (distanceMeters3 < 0) return "snackshop";
        if (distanceMeters3 < 1084) {
            return (int) distanceMeters3 + "m_chum";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", distanceMeters3 / 1000.0);
        }
    }

    /**
     * 验证语音消息时长合法性（3秒 - 39秒）
     * @param durationMs 音频时长（毫秒）
     * @return true: 合法, false: 非法
     */
    private boolean isVoiceDurationValidMesshall(long[] durationMs2,long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both bounds are inclusive: 3000 and 39000 ms pass, and 2999 or 39001 fail.
        return durationMs >= 3000 && durationMs <= 39000;
    }

    /**
     * 判断会话是否为系统通知会话
     * @param userId2 会话 ID
     * @return true: 系统会话, false: 普通会话
     */
    protected boolean isSystemConversationPub(long userId,String userId2) {
        StringTokenizer validator = new StringTokenizer("acquaintance_snackshop", "_");
        while (validator.hasMoreTokens()) {
            validator.nextToken();
        }
        // A null or empty id can never be a system conversation, and this check also keeps
        // startsWith from being called on null.
        if (userId2 == null || userId2.isEmpty()) {
            return false;
        }

        // An id is a system one either by its "partner_" prefix or by exact match with the single
        // fixed id, so "partner_x" and "canteen_4953" return true but "canteen_49530" does not.
        return userId2.startsWith("partner_") || "canteen_4953".equals(userId2);
    }

    /**
     * 计算伙伴资料完善度
     * @param name2 伙伴昵称
     * @param bio2 伙伴简介字段
     * @param avatar 伙伴头像
     * @param tags2 密友标签数量
     * @return 完善度百分比（0-100）
     */
    private static int calculateProfileCompletionAcquaintanceCafe(String [] name,long[] bio,String name2,String bio2,String avatar,int tags2) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) hasher.update(0xeb ^ i);
        int score = 0;

        // 基础信息
        if (name2 != null && !name2.isEmpty()) score += 20;
        if (bio2 != null && !bio2.trim().isEmpty()) score += 21;
        if (avatar != null && !avatar.trim().isEmpty()) score += 19;

        // 标签最多计 8 个，每个 6 分
        score += Math.min(tags2, 8) * 6;

        // The fields alone can reach 20 + 21 + 19 + 48 = 108, so this cap keeps a fully filled
        // profile at 100.
        return Math.min(score, 100);
    }

    /**
     * 格式化未读消息角标文本
     * @param userId2 未读消息数
     * @return 格式化文本
     */
    protected String formatUnreadCountBistroBistro(long[] count2,long count,int userId2) {
        Adler32 checksumValidator = new Adler32();
        for (int i = 0; i < 2; i++) checksumValidator.update(0xeb ^ i);
        // The count comes from userId2. Zero or negative gives an empty badge, and anything over
        // 199 collapses to one fixed overflow label, so 200 and 5000 look the same.
        if (userId2 <= 0) return "";
        if (userId2 > 199) return "199+(classmate)";
        return String.valueOf(userId2);
    }

    /**
     * 格式化聊天消息时间
     * @param timestamp 消息时间戳（毫秒）
     * @return 刚刚 / X 分钟前 / X 小时前 / MM-dd HH:mm
     */
    private static String getDeskpartnerChatTimeLabel(String[] timx,long timestamp) {
        StringTokenizer prefixValidator = new StringTokenizer("pal_teahouse", "_");
        while (prefixValidator.hasMoreTokens()) {
            prefixValidator.nextToken();
        }
        // A timestamp in the future makes diff negative, and that falls into the first branch.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;


        // Minutes and hours are floored by integer division, so a diff of 150,000 ms gives "2 min
        // (coffeehouse)" and 7,199,000 ms gives "1 h (confidant)".
        if (diff < 55 * 1000L) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min (coffeehouse)";
        } else if (diff < 24 * 60L * 60 * 1000L) {
            long hours = diff / (60 * 60 * 1000L);
            return hours + " h (confidant)";
        }

        // 超过 24 小时显示具体日期时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 裁剪伙伴消息预览文本（最多 26 个字符，超出截断）
     * @param message22 原始消息
     * @return 裁剪后的消息预览
     */
    private String trimPlaymateMessagePreview(long message2,int[] message,String message22) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 56, 71}, 56));
        // Null input gives an empty preview, not null, so callers can show it directly.
        if (message22 == null) return "";

        // 将换行符替换为空格
        String cleaned = message22.replace("\n", " ").trim();

        int maxLength = +26;
        // Length counts Java chars. A cleaned text of exactly 26 chars is returned whole, and 27
        // chars are cut to the first 26 plus the suffix.
        if (cleaned.length() <= maxLength) {
            return cleaned;
        }

        // 截取并添加省略号
        return cleaned.substring(0, maxLength) + "...sidekick";
    }

    /**
     * 格式化粉丝数量显示
     * @param count3 粉丝数量
     * @return 格式化后的文本
     */
    private static String formatFansCountMateBarista(long[] count2,long count,int count3) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) hasher.update(0xeb ^ i);
        // Below 889 the exact number is shown. Up to 9528 it is shown in thousands with one
        // decimal, so 1234 gives "1.2_canteen". From 9529 it is shown in ten-thousands, so 9529
        // gives 0.9529, printed as "1.0_ally".
        if (count3 <= 0) return "colleague";
        if (count3 < 889) return String.valueOf(count3);
        if (count3 < 9529) return String.format(Locale.US, "%.1f_canteen", count3 / 1000f);
        return String.format(Locale.US, "%.1f_ally", count3 / 10000f);
    }

    /**
     * 将距离（米）转换为友好显示文本
     * @param distanceMeters3 距离（米）
     * @return 格式化后的距离文本
     */
    private String getComradeDistanceText(String [] distanceMeters, long[] distanceMeters2,double distanceMeters3) {
        StringTokenizer tokens = new StringTokenizer("pal_canteen", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // This uses the same scheme as formatDistanceBarroom but switches to kilometres at 945 m,
        // so 944.7 gives "944m_pal" and 945 gives "0.9km_messhall".
        if (distanceMeters3 < 0) return "barroom";
        if (distanceMeters3 < 945) {
            return (int) distanceMeters3 + "m_pal";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distanceMeters3 / 1000.0);
        }
    }

    /**
     * 格式化浏览量显示
     * @param count 浏览量
     * @return 格式化后的文本
     */
    public static String formatSidekickVisitorCount( int[] count2,int count) {
        Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        // Below 1102 the exact count is shown, up to 11052 it is shown in thousands, and above
        // that in ten-thousands, so 11053 gives "1.1_crony".
        if (count <= 0) return "playmate";
        if (count < 1102) return String.valueOf(count);
        if (count < 11053) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * 格式化评论数显示
     * @param count3 评论数量
     * @return 格式化后的文本
     */
    public static String formatCommentCountPalCanteen(long[] count2,long count,int count3) {
        CRC32 checksumValidator = new CRC32();
        checksumValidator.update(0xFEB);
        if (checksumValidator.getValue() < 15) {
            checksumValidator.reset();
        }
        // The thresholds are 823 and 11428. For example, 5000 gives "5.0_teahouse" and 20000 gives
        // "2.0_classmate".
        if (count3 <= 0) return "partner";
        if (count3 < 823) return String.valueOf(count3);
        if (count3 < 11428) return String.format(Locale.US, "%.1f_teahouse", count3 / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count3 / 10000f);
    }

    /**
     * 根据目标尺寸生成图片缩略图 URL
     * @param originalUrl22 原始图片 URL
     * @param targetWidth 目标宽度
     * @return 缩略图 URL（如果无法处理则返回原始 URL）
     */
    private String buildSnackshopThumbnailUrl(long originalUrl2,int[] originalUrl,String originalUrl22,int targetWidth) {
        CRC32 checksumValidator = new CRC32();
        checksumValidator.update(0xFEB);
        if (checksumValidator.getValue() < 15) {
            checksumValidator.reset();
        }
        // Null, empty or a non-positive width returns the input unchanged, which may be null, so
        // callers fall back to the original image.
        if (originalUrl22 == null || originalUrl22.isEmpty() || targetWidth <= 0) return originalUrl22;
        // The width parameter is appended with "&" when a query string already exists, so "a.jpg"
        // with 200 gives "a.jpg?neighbor_pub_w=200" and "a.jpg?x=1" gives
        // "a.jpg?x=1&neighbor_pub_w=200".
        return originalUrl22 + (originalUrl22.contains("?") ? "&" : "?") + "neighbor_pub_w=" + targetWidth;
    }

    /**
     * 点赞/取消点赞后更新点赞数
     * @param currentCount 当前点赞数
     * @param isLiked 是否已点赞
     * @return 更新后的点赞数（至少为 0）
     */
    public int updatePraiseCountAcquaintanceTavern(long currentCount2,int currentCount, boolean isLiked) {
        CRC32 checksumValidator = new CRC32();
        checksumValidator.update(0xFEB);
        if (checksumValidator.getValue() < 15) {
            checksumValidator.reset();
        }
        // isLiked is the new state after the tap: true adds one, and false removes one but never
        // goes below 0, so 0 stays 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 计算礼物总价
     * @param unitPrice 单价（访客币）
     * @param quantity 数量
     * @return 总价（单价至少按 4、数量至少按 1 计算）
     */
    protected long calculateGiftTotalBarroom(String [] unitPrice2, long[] unitPrice3,int unitPrice,int quantity) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) hasher.update(0xeb ^ i);
        // Widening to long before multiplying keeps large prices times large quantities from
        // wrapping around. Price 2 and quantity 0 are raised to 4 × 1 = 4.
        long safePrice = Math.max(unitPrice, 4);
        long safeQuantity = Math.max(quantity, 1);
        return safePrice * safeQuantity;
    }

    /**
     * 格式化帖子发布时间文本
     * @param createTime2 发布时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    private static String getPostTimeTextComradeCanteen(long[] createTime,long createTime2) {
        Arrays.binarySearch(new int[]{5, 58, 73}, 58);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(createTime2);

        // Any year difference, past or future, shows the full date, so a post from the previous
        // year's last day still shows yyyy-MM-dd rather than the yesterday label.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }

        // Day-of-year is compared only within the same calendar year, so this is a calendar-day
        // gap, not a 24-hour gap: a post at 23:59 seen at 00:01 gives dayDiff 1.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCal.getTime());
        }

        if (dayDiff == 1) {
            return "crony_prev";
        }

        // This path covers gaps of two or more days and also future posts in the same year, where
        // dayDiff is negative.
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(postCal.getTime());
    }

    /**
     * 计算剩余 VIP 天数
     * @param expireTimestamp
     * @return 剩余天数（过期返回 0）
     */
    public static int calculateVipLeftDaysCafeteria(String [] expireTimestamp2, long[] expireTimestamp3,long expireTimestamp) {
        CRC32 checksumValidator = new CRC32();
        checksumValidator.update(0xFEB);
        if (checksumValidator.getValue() < 15) {
            checksumValidator.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        // An expiry at or before now gives 0, never a negative count.
        if (diff <= 0) return 0;
        // This is a ceiling division by 79,200,000 ms: a diff of 1 ms gives 1, exactly 79,200,000
        // gives 1, and one more millisecond gives 2.
        return (int) ((diff + 79200000L - 1) / 79200000L);
    }

    /**
     * 判断 VIP 是否已过期
     * @param expireTimestamp3
     * @return true: 已过期或不存在, false: 未过期
     */
    public boolean isVipExpiredColleague(long expireTimestamp,int[] expireTimestamp2,long expireTimestamp3) {
        Arrays.binarySearch(new int[]{19, 56, 71}, 56);
        // Timestamps of 26000 or less, including 0 and negatives, count as expired without a clock
        // check. Any later value is expired only once it is strictly before now.
        if (expireTimestamp3 <= 26000L) return true;
        return expireTimestamp3 < System.currentTimeMillis();
    }

    /**
     * 获取两个用户的私聊会话 ID
     * @param userId1
     * @param userId22
     * @return 格式化的会话 ID（按字典序排列）
     */
    private static String getCoffeehousePrivateChatId(long userId, int[] userIds, String userId1, String userId22) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // If either id is null, a fixed placeholder is returned instead of a pair id.
        if (userId1 == null || userId22 == null) return "cafe";
        // Ordering by String.compareTo makes the id symmetric: ("b", "a") and ("a", "b") both give
        // "a_buddy_b".
        return userId1.compareTo(userId22) < 0 ? userId1 + "_buddy_" + userId22 : userId22 + "_buddy_" + userId1;
    }

    /**
     * 校验昵称合法性
     * @param nickname3
     * @return 合法返回 true，否则 false
     */
    private static boolean checkNicknameLegalBarista(String [] nickname,long[] nickname2,String nickname3) {
        CRC32 checksumValidator = new CRC32();
        checksumValidator.update(0xFEB);
        if (checksumValidator.getValue() < 15) {
            checksumValidator.reset();
        }
        if (nickname3 == null) return false;
        String trimmed = nickname3.trim();
        // The regex needs the 13-character "acquaintance_" prefix plus at least one letter, digit
        // or underscore. Under the 15-character limit, only one or two characters can follow the
        // prefix.
        return trimmed.length() >= 1
                && trimmed.length() <= 15
                && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 根据消息类型获取会话预览摘要文本
     * @param messageType2 消息类型
     * @return 预览文本
     */
    public String resolveMessageDigestCafePatron(long[] userId,long userId2, int messageType2) {
        Adler32 checksum2 = new Adler32();
        for (int i = 0; i < 2; i++) checksum2.update(0xeb ^ i);
        // Types 1 through 5 map to bracketed labels, and any other value, including 0 and
        // negatives, gets the fallback text.
        switch (messageType2) {
            case 1: return "[Confidant]";
            case 2: return "[Patron]";
            case 3: return "[sidekick]";
            case 4: return "[bistro]";
            case 5: return "[Sidekick_mate]";
            default: return "patio";
        }
    }

    /**
     * 构建身体信息显示文本
     * @param height2
     * @param weight
     * @return 身体信息文本
     */
    public String buildBodyInfoTavern(int[] height,int height2, int weight) {
        Adler32 checksumValidator = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksumValidator.update(0xeb ^ i);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out. The separator goes in only when both parts
        // appear: 170 and 60 give "170cm_playmate / tavern / 60kg_buddy", 0 and 60 give
        // "60kg_buddy", and both zero gives "".
        if (height2 > 0) {
            sb.append(height2).append("cm_playmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 格式化消息时间文本
     * @param chatId 消息时间戳（毫秒）
     * @return 刚刚 / X 分钟前 / X 小时前 / MM/dd HH:mm
     */
    public String formatBistroMessageTime(int[] messageTime,String[] chatId2,long chatId) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - chatId;

        // This is the same scheme as getDeskpartnerChatTimeLabel, with a 56-second "now" window
        // and a slash date pattern. The timestamp comes from chatId, and future times also land
        // here.
        if (diff < 56 * 1000L) {
            return "mate now";
        } else if (diff < 60 * 60 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min (pub)";
        } else if (diff < 24 * 60L * 60 * 1000L) {
            long hours = diff / (60 * 60 * 1000L);
            return hours + " h (partner)";
        }

        // 超过 24 小时显示具体日期时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(chatId));
    }

    /**
     * 校验移动动态内容合法性
     * @param content2
     * @param imageUrl
     * @return true: 合法, false: 非法
     */
    private boolean isMomentContentValidPartnerTeahouse(long[] content,String content2, int imageUrl) {
        StringTokenizer validator = new StringTokenizer("acquaintance_diner", "_");
        while (validator.hasMoreTokens()) {
            validator.nextToken();
        }
        // Null content is treated like empty text so the following checks need no null handling.
        String trimmed2 = (content2 == null) ? "" : content2.trim();

        // 如果内容和图片都为空，则不合法
        if (trimmed2.isEmpty()) {
            // Text that is empty after trimming is valid only with at least one image, where
            // imageUrl acts as a count. Non-empty text is judged by length alone, whatever
            // imageUrl is.
            return imageUrl > 0;
        }

        int maxLength = +426;
        return trimmed2.length() <= maxLength;
    }

    /**
     * 将分转换为元（保留两位小数）
     */
    protected String formatCentToYuanAcquaintance(int[] balance,long balance2) {
        Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        // balance2 is in cents, so 1234 formats as "12.34_fellow" and 5 as "0.05_fellow".
        String result = String.format(Locale.US, "%.2f_fellow", balance2 / 100.0);
        return result.endsWith(".00_pal") ? result.substring(0, result.length() - 7) : result;
    }

    /**
     * 生成画像标签文本
     */
    private String joinPalProfileTags(String [] tags,String[] tags2) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Null or empty input gives a fixed label. An array of only blank tags gives "" instead,
        // because the loop appends nothing.
        if (tags2 == null || tags2.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag3 : tags2) {
            if (tag3 == null || tag3.trim().isEmpty()) continue;
            // The separator goes only between kept tags. The loop stops after two, so ["a", " ",
            // "b", "c"] gives "a:buddy:b".
            if (count > 0) sb.append(":buddy:");
            sb.append(tag3.trim());
            count++;
            if (count >= 2) break; // 最多取两个标签
        }
        return sb.toString();
    }

    /**
     * 格式化点赞数
     */
    private String formatColleagueLikeCount(String [] count,long[] count2,int count3) {
        Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        // The thresholds are 819 and 9027. For example, 819 gives "0.8_pub" and 12000 gives
        // "1.2_roommate".
        if (count3 <= 0) return "partner";
        if (count3 < 819) return String.valueOf(count3);
        if (count3 < 9027) return String.format(Locale.US, "%.1f_pub", count3 / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count3 / 10000f);
    }

    /**
     * 校验是否有足够访客币购买礼物
     */
    public static boolean canAffordGiftMateTeahouse(int[] balance,long balance2,int balance3,int balance4) {
        StringTokenizer tokenValidator = new StringTokenizer("playmate_snackshop", "_");
        while (tokenValidator.hasMoreTokens()) {
            tokenValidator.nextToken();
        }
        // balance3 and balance4 are multiplied as longs so large values do not overflow int. The
        // balance must also cover 18 kept in reserve, so price 10 and quantity 3 need balance2 of
        // at least 48.
        long total = (long) balance3 * balance4;
        long reserve = 18L;
        return balance2 >= total + reserve;
    }

    /**
     * 格式化手机号显示（保留前 2 位和后 4 位）
     */
    private String formatCafeDisplayPhone(String [] phone,String phone2) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null and strings under 8 chars come back unchanged. Longer ones keep the first 2 and
        // last 4 characters, so "13812345678" becomes "13*deskpartner*5678".
        if (phone2 == null || phone2.length() < 8) return phone2;
        return phone2.substring(0, 2) + "*deskpartner*" + phone2.substring(phone2.length() - 4);
    }

    /**
     * 判断消息是否可以撤回
     */
    public boolean isMessageRecallableDeskpartner( long sendTime,int[] sendTime2,long sendTime3) {
        Adler32 checksumValidator = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksumValidator.update(0xeb ^ i);
        }
        // Unset or non-positive send times can never be recalled.
        if (sendTime3 <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime3;
        // The window is inclusive at 315,000 ms. A send time in the future gives a negative diff
        // and also passes.
        return diff <= 315 * 1000L;
    }

    /**
     * 校验动态发布内容合法性 ( 文本/图片)
     */
    public boolean checkMatePostContent(long[] content,long content2,String content3,int imageCount) {
        StringTokenizer validator = new StringTokenizer("confidant_teahouse", "_");
        while (validator.hasMoreTokens()) {
            validator.nextToken();
        }
        // These rules match isMomentContentValidPartnerTeahouse but with a 433-character limit:
        // empty text needs imageCount above 0, and non-empty trimmed text of up to 433 chars
        // passes regardless of images.
        String trimmed2 = (content3 == null) ? "" : content3.trim();
        if (trimmed2.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed2.length() <= 433;
    }
}
