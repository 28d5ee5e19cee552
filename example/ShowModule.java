/*
 * Takes a repository root, module, tag and local folder, then prints what a Context fetches for
 * that module at the tag: whether it exists, its member names, its members with revisions, and the
 * modules carrying the tag. It then gathers the local folder's folders and files into one sorted
 * set and records sync info for each file against its remote edition at the tag. The first file
 * found remotely is ordered by revision against its HEAD edition. Finally the commit, diff and
 * sync-info entry iterators are drained over that same set and sync info.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.LocalResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.vcm.internal.core.adapter.IServerResource;
import org.eclipse.vcm.internal.core.base.SharingManager;
import org.eclipse.vcm.internal.core.ccvs.CVSAdapter;
import org.eclipse.vcm.internal.core.ccvs.CommitEntryIterator;
import org.eclipse.vcm.internal.core.ccvs.Context;
import org.eclipse.vcm.internal.core.ccvs.DiffEntryIterator;
import org.eclipse.vcm.internal.core.ccvs.RevisionComparator;
import org.eclipse.vcm.internal.core.ccvs.SyncInfoEntryIterator;
import org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator;
import org.eclipse.vcm.internal.core.ccvs.requests.IFileContent;

/**
 * Does the framework's part from the command line: shows a remote module at a tag, and what the
 * entry iterators give for a local folder of that module.
 */
public class ShowModule {
	/**
	 * Progress reports are dropped; the fetch calls only need some monitor to pass along.
	 */
	static IProgressMonitor monitor = new IProgressMonitor() {
		public void subTask(String name) {
		}
		public void worked(int work) {
		}
	};

	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.err.println("usage: ShowModule <repository root> <module> <tag> <local folder>");
			System.exit(2);
		}
		CVSAdapter adapter = new CVSAdapter(args[0]);
		Context context = new Context(adapter, new Path(args[1]), args[2]);
		// A second context on the same module at HEAD, used only to compare one file's editions
		// against the tagged one.
		Context head = new Context(adapter, new Path(args[1]), "HEAD");
		// For the empty path a missing module gives null, as the tests show for "nomod".
		System.out.println("module exists: " + (context.fetchResourceAt(Path.EMPTY, monitor) != null));
		System.out.println("member names: " + Arrays.asList(context.fetchMemberNames(Path.EMPTY, monitor)));
		IServerResource[] members = context.fetchMembers(Path.EMPTY, monitor);
		for (int i = 0; i < members.length; i++)
			System.out.println("member " + members[i].getPath() + " " + members[i].getStateId().getId());
		System.out.println("modules tagged " + args[2] + ": " + Arrays.asList(context.internalFetchModulesForTag(args[1], args[2], monitor)));

		// LocalResource's sort key orders each folder first, then its files, then its subfolders,
		// which is the order the iterators walk.
		SortedSet resources = new TreeSet();
		addResources(new File(args[3]), "", resources);
		SharingManager manager = new SharingManager();
		IServerResource compared = null;
		for (Iterator it = resources.iterator(); it.hasNext();) {
			IResource resource = (IResource) it.next();
			if (resource.getType() != IResource.FILE)
				continue;
			IServerResource remote = context.fetchResourceAt(resource.getProjectRelativePath(), monitor);
			// The remote edition serves as both the common and the remote edition; the change kind
			// is 1 when the server has no such file and 3 when it does.
			manager.setSyncInfo(resource, remote, remote, remote == null ? 1 : 3);
			if (compared == null && remote != null)
				compared = remote;
		}
		if (compared != null) {
			List editions = new ArrayList();
			editions.add(head.fetchResourceAt(compared.getPath(), monitor));
			editions.add(compared);
			// Removes only the first null, which is enough here: compared is never null, so at
			// most the HEAD edition is missing.
			editions.remove(null);
			// RevisionComparator puts the newer revision first, as the heading printed below says.
			Collections.sort(editions, new RevisionComparator());
			System.out.print(compared.getPath() + " newest first:");
			for (int i = 0; i < editions.size(); i++)
				System.out.print(" " + ((IServerResource) editions.get(i)).getStateId().getId());
			System.out.println();
		}
		// All three iterators share the same resources and manager, so each reads the sync info
		// set up in the loop above.
		print("commit", new CommitEntryIterator(resources, manager, context, true));
		print("diff", new DiffEntryIterator(resources, manager, args[2]));
		print("sync info", new SyncInfoEntryIterator(resources, manager, args[2]));
	}

	/** Adds the folder, its files and its subfolders with theirs, below the project folder. */
	static void addResources(File project, String path, SortedSet resources) {
		// The folder goes in before its children, the project folder itself under the empty path.
		resources.add(new LocalResource(project, path, IResource.FOLDER));
		File[] children = new File(project, path).listFiles();
		for (int i = 0; i < children.length; i++) {
			// Builds project-relative paths without a leading slash, e.g. "" and "sub" give "sub",
			// then "sub" and "c.txt" give "sub/c.txt".
			String child = path.length() == 0 ? children[i].getName() : path + "/" + children[i].getName();
			if (children[i].isDirectory())
				addResources(project, child, resources);
			else
				resources.add(new LocalResource(project, child, IResource.FILE));
		}
	}

	static void print(String job, IEntryContentIterator iterator) throws Exception {
		System.out.println(job + ":");
		// Each directory's entry lines must be read up to null before asking for the next
		// directory, and each line's content right after that line.
		for (IPath directory = iterator.nextDirectory(); directory != null; directory = iterator.nextDirectory()) {
			System.out.println("  directory '" + directory + "'");
			for (String line = iterator.nextEntryLine(); line != null; line = iterator.nextEntryLine()) {
				IFileContent content = iterator.nextFileContent();
				System.out.println("    " + line + (content == null ? "" : "  (" + content.getSize() + " bytes)"));
			}
		}
	}
}
