/*
 * Checks the lines the commit, diff and sync-info entry iterators produce for one small project
 * whose sync info is set by hand, so no server is involved. A fresh temporary folder holds the
 * files whose byte counts appear at the end of lines that carry content. The expected lists give
 * each directory as "D path" followed by its entry lines, in the sorted order of the resources.
 */
package org.eclipse.vcm.internal.core.ccvs;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.LocalResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.vcm.internal.core.base.SharingManager;
import org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator;
import org.eclipse.vcm.internal.core.ccvs.requests.IFileContent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The three entry iterators over a project with a changed file a.txt (common 1.1, remote 1.2),
 * a deleted file b.txt, an added file new.txt and an unchanged sub/c.txt.
 */
public class EntryIteratorTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	SortedSet resources = new TreeSet();

	SharingManager manager = new SharingManager();

	/**
	 * The adapter's root names no repository; these tests only need the context's tag.
	 */
	Context context = new Context(new CVSAdapter("/none"), new Path("mod"), "v1");

	void add(String path, int type, String common, String remote, int change) throws Exception {
		LocalResource resource = new LocalResource(temp.getRoot(), path, type);
		resources.add(resource);
		// Only files get sync info; folders are just added to the set.
		if (type == IResource.FILE)
			manager.setSyncInfo(resource, edition(path, common), edition(path, remote), change);
	}

	CVSResource edition(String path, String revision) {
		// A null revision gives no edition, as for the added new.txt.
		return revision == null ? null : new CVSResource(context, new Path(path), IResource.FILE, revision);
	}

	@Before
	public void makeProject() throws Exception {
		temp.newFolder("sub");
		// The contents give the sizes seen in the expected lines: 2 bytes for a.txt, 3 for
		// new.txt, 1 for c.txt.
		Files.write(temp.newFile("a.txt").toPath(), "aa".getBytes());
		Files.write(temp.newFile("new.txt").toPath(), "new".getBytes());
		Files.write(temp.newFile("sub/c.txt").toPath(), "c".getBytes());
		// added in an order the sorted set must change
		add("sub/c.txt", IResource.FILE, "1.1", "1.1", 0);
		add("sub", IResource.FOLDER, null, null, 0);
		add("new.txt", IResource.FILE, null, null, 1);
		add("b.txt", IResource.FILE, "1.1", "1.1", 2);
		add("a.txt", IResource.FILE, "1.1", "1.2", 3);
		// The project folder has the empty path, printed as "D " in the expected lines.
		add("", IResource.FOLDER, null, null, 0);
	}

	static List drain(IEntryContentIterator iterator) throws Exception {
		List result = new ArrayList();
		for (IPath directory = iterator.nextDirectory(); directory != null; directory = iterator.nextDirectory()) {
			result.add("D " + directory);
			for (String line = iterator.nextEntryLine(); line != null; line = iterator.nextEntryLine()) {
				IFileContent content = iterator.nextFileContent();
				// A line whose file has content gets the content's size appended, e.g.
				// "/a.txt/1.1//-kb/Tv1 2".
				result.add(content == null ? line : line + " " + content.getSize());
			}
		}
		return result;
	}

	@Test
	public void commitSendsCommonRevisionsOfOutgoingChanges() throws Exception {
		// With the v1 context and true, each file carries its common revision and the sticky tag:
		// b.txt is marked deleted as "-1.1" with no content, and new.txt is added as "0" with its
		// 3 bytes.
		assertEquals(Arrays.asList("D ", "/a.txt/1.1//-kb/Tv1 2", "/b.txt/-1.1//-kb/Tv1", "/new.txt/0//-kb/Tv1 3", "D sub", "/c.txt/1.1//-kb/Tv1 1"),
			drain(new CommitEntryIterator(resources, manager, context, true)));
	}

	@Test
	public void commitSendsRemoteRevisionsAtHead() throws Exception {
		Context head = new Context(context.adapter, new Path("mod"), "HEAD");
		List lines = drain(new CommitEntryIterator(resources, manager, head, false));
		// At HEAD with false a.txt carries its remote revision 1.2 and no tag follows the last
		// slash; only the first four lines are checked.
		assertEquals(Arrays.asList("D ", "/a.txt/1.2//-kb/ 2", "/b.txt/-1.1//-kb/", "/new.txt/0//-kb/ 3"), lines.subList(0, 4));
	}

	@Test
	public void diffSendsCommonRevisionsAndExistingContents() throws Exception {
		// Every file, new.txt included, carries revision 1.1 and the word "random" in the
		// timestamp field, with content for each file that exists on disk.
		assertEquals(Arrays.asList("D ", "/a.txt/1.1/random/-kb/ 2", "/b.txt/1.1/random/-kb/", "/new.txt/1.1/random/-kb/ 3", "D sub", "/c.txt/1.1/random/-kb/ 1"),
			drain(new DiffEntryIterator(resources, manager, "HEAD")));
	}

	@Test
	public void syncInfoSkipsFilesWithoutBase() throws Exception {
		// new.txt has no common edition, so it gets no line.
		assertEquals(Arrays.asList("D ", "/a.txt/1.1//-kb/Tv1", "/b.txt/1.1//-kb/Tv1", "D sub", "/c.txt/1.1//-kb/Tv1"),
			drain(new SyncInfoEntryIterator(resources, manager, "v1")));
		// A null tag leaves the tag field empty.
		assertEquals("/a.txt/1.1//-kb/", drain(new SyncInfoEntryIterator(resources, manager, null)).get(1));
	}
}
