/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the host rebuilt. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    /** getBlockEntity */
    BlockEntity m_7702_(BlockPos pos);

    /** getBlockState */
    BlockState m_8055_(BlockPos pos);

    /** getFluidState */
    FluidState m_6425_(BlockPos pos);

    /** clip: steps the ray through the block grid to the first block the context stops at */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_(), d = to.m_82546_(from);
        double[] a = {from.x, from.y, from.z}, dir = {d.x, d.y, d.z}, next = new double[3], step = new double[3];
        int[] cell = {(int) Math.floor(a[0]), (int) Math.floor(a[1]), (int) Math.floor(a[2])}, sign = new int[3];
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        int m = 0;
        for (int i = 0; i < 3; i++) {
            sign[i] = (int) Math.signum(dir[i]);
            step[i] = sign[i] == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(dir[i]);
            next[i] = sign[i] == 0 ? Double.MAX_VALUE : (sign[i] > 0 ? cell[i] + 1 - a[i] : a[i] - cell[i]) * step[i];
            if (Math.abs(dir[i]) > Math.abs(dir[m])) m = i;
        }
        Direction miss = faces[m][dir[m] > 0 ? 1 : 0], face = miss;
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            // Every stopping block is hit as a full cube, so the hit point lies on the cube's
            // face, where the host clips against the block's actual shape and fluid.
            if (context.stopsAt(m_8055_(pos))) return new BlockHitResult(new AABB(pos).m_82371_(from, to).orElse(from), face, pos, false);
            int i = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[i] > 1.0D) return BlockHitResult.m_82426_(to, miss, BlockPos.m_274446_(to));
            cell[i] += sign[i];
            next[i] += step[i];
            face = faces[i][sign[i] > 0 ? 1 : 0];
        }
    }
}
